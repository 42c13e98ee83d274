/*
 * Services and the build marker live in the companion, so every WmRetrofitClient instance shares
 * one cache guarded by the map's lock. Each request reads token and oaid from MmkvUtil at send
 * time, so values stored after a service was built still go out.
 */
package com.soldalin.episode.cucumber.api

import com.soldalin.episode.cucumber.util.MmkvUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the API service for a header type: type 2 adds the common headers through
 * ApixRequestHeaderHelper, any other type through WmRequestHeaderHelper. Services are built once
 * per base URL and type, and rebuilt when baseUrl changes.
 */
class WmRetrofitClient(private val type: Int) {

    fun getService(): WmApiService = synchronized(services) {
        // Any change to baseUrl since the last build drops every cached service of either header
        // type; the first call also lands here, since builtFor starts null.
        if (builtFor != baseUrl) {
            services.clear()
            builtFor = baseUrl
        }
        // Example: type 1 then type 2 give two services; after baseUrl changes, the next call
        // clears both and builds only its own type.
        services.getOrPut(type) { create(baseUrl) }
    }

    private fun create(url: String): WmApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                val request = chain.request()
                // The helpers reject null values, so absent keys are sent as "".
                val headers: Map<String, Any> = mapOf(
                    "token" to MmkvUtil["token"],
                    "oaid" to MmkvUtil["oaid"]
                )
                val builder = if (type == 2) {
                    ApixRequestHeaderHelper.getCommonHeaders(request, headers)
                } else {
                    WmRequestHeaderHelper.getCommonHeaders(request, headers)
                }
                chain.proceed(builder.build())
            })
            .build()
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(WmGsonConverterFactory.create())
            .build()
            .create(WmApiService::class.java)
    }

    /**
     * Retrofit rejects a base URL that does not end in "/", so any value assigned to baseUrl must
     * keep the trailing slash.
     */
    companion object {
        /** The API server; points at this machine. */
        @JvmStatic
        var baseUrl = "http://localhost:8080/"

        private var builtFor: String? = null
        private val services = HashMap<Int, WmApiService>()
    }
}
