/*
 * Checks the contract between the app's network layer and ApiServer. Requests signed under the
 * wrong public key must be refused. A stale token must yield code 501 and send the user back to
 * the splash. The tests also cover how the body converter treats bodies without a code, how WeChat
 * login codes map to results, and that apiData() returns data only for code 200. Calls go either
 * through RemoteDataSource, which turns outcomes into WmResultData, or straight through the
 * Retrofit service with apiData().
 */
package com.soldalin.episode.cucumber.api

import com.app.episode.cucumber.repository.datasource.RemoteDataSource
import com.google.gson.reflect.TypeToken
import com.soldalin.episode.cucumber.ServerTest
import com.soldalin.episode.cucumber.bean.WmUpdateRequest
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.signIn
import com.soldalin.episode.cucumber.startServer
import com.soldalin.episode.cucumber.ui.splash.SplashActivity
import com.soldalin.episode.cucumber.util.MmkvUtil
import com.soldalin.episode.cucumber.util.SignUtils
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.security.KeyPairGenerator
import java.util.Base64

/** The rules the API calls rest on: signing, stale tokens, the body converter, login codes, apiData(). */
@RunWith(RobolectricTestRunner::class)
class ApiRulesTest : ServerTest() {
    private val source = RemoteDataSource()

    /**
     * Pops one started intent, so each check sees only what was started since the previous one.
     */
    private fun splashOpened() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?.component?.className == SplashActivity::class.java.name

    @Test
    fun signatureUnderAnotherKeyGetsMinusOne() = runBlocking<Unit> {
        signIn()
        val page = mapOf<String, Any>("pageNum" to 1, "pageSize" to 10)
        val key = SignUtils.serverPublicKey
        // With a freshly generated 2048-bit key, the server cannot unwrap the sealed HMAC key, so
        // the check fails and the message is "-1".
        SignUtils.serverPublicKey = Base64.getEncoder().encodeToString(
            KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public.encoded
        )
        try {
            assertEquals(WmResultData.ErrorMessage("-1"), source.getWithDrawList(page))
        } finally {
            // serverPublicKey lives in a singleton object, so it is restored even when the
            // assertion fails, keeping later tests on the right key.
            SignUtils.serverPublicKey = key
        }
        // With the right key the same request works, and the fresh user has no records yet.
        assertEquals(WmResultData.Success(ArrayList<Any>()), source.getWithDrawList(page))
    }

    @Test
    fun staleTokenGets501AndOpensSplash() = runBlocking<Unit> {
        val stale = signIn("u")
        // Signing in again with the same code issues a new token and makes the first one stale.
        signIn("u")
        MmkvUtil["token"] = stale
        // RemoteDataSource reports the 501 as Error and also starts the splash.
        assertTrue(source.getUserAccount() is WmResultData.Error)
        assertTrue("RemoteDataSource opens the splash", splashOpened())
        val e = assertThrows(WmApiException::class.java) {
            // On the raw service path, apiData() throws WmApiException carrying the code.
            runBlocking { WmRetrofitClient(2).getService().getUserAccount() }.apiData()
        }
        assertEquals(501, e.code)
        assertTrue("HgApiResult.apiData opens the splash", splashOpened())
    }

    @Test
    fun bodyWithoutCodeIsWrappedAs200() {
        val type = TypeToken.getParameterized(WmApiResult::class.java, String::class.java).type
        val converter = WmGsonConverterFactory.create().responseBodyConverter(type, arrayOf(), Retrofit.Builder().baseUrl(server.url()).build())!!
        fun read(body: String) = converter.convert(body.toResponseBody()) as WmApiResult<*>
        // Any body without a code field, even one that is not JSON, comes back as code 200 with
        // the raw text as data.
        for (body in listOf("""{"a":1}""", "not json")) {
            assertEquals(WmApiResult(200, "", body), read(body))
        }
        // A body with a code keeps its code and message, with data null.
        assertEquals(WmApiResult(2001, "已是最新版本", null), read("""{"code":2001,"message":"已是最新版本"}"""))
    }

    @Test
    fun loginByWxMapsItsCodes() = runBlocking<Unit> {
        // The server treats these codes as risk-rejected and as disabled.
        server.riskCodes += "r"
        server.disabledCodes += "d"
        assertEquals(WmResultData.ErrorMessage("该用户已被风控拒绝"), source.loginByWechat(mapOf("code" to "r")))
        assertEquals(WmResultData.ErrorMessage("该用户已被禁用"), source.loginByWechat(mapOf("code" to "d")))
        // An empty code is neither, so the server's message comes back as an Error prefixed with
        // "Failed to ".
        val other = source.loginByWechat(mapOf("code" to "")) as WmResultData.Error
        assertEquals("Failed to code为空", other.exception.message)
    }

    @Test
    fun apiDataGivesDataOnlyOn200() = runBlocking<Unit> {
        signIn()
        val api = WmRetrofitClient(2).getService()
        // Code 200 yields the data itself.
        assertEquals("用户1", api.getUserAccount().apiData().nickname)
        val hg = assertThrows(WmApiException::class.java) { runBlocking { api.getToken(mapOf("id" to "9")) }.apiData() }
        assertEquals(4004 to "用户不存在", hg.code to hg.message)
        assertEquals(1, api.getUpdate(WmUpdateRequest(0)).apiData()!!.versionCode)
        // A non-200 answer from either call throws WmApiException with the server's code and
        // message.
        val wm = assertThrows(WmApiException::class.java) { runBlocking { api.getUpdate(WmUpdateRequest(1)) }.apiData() }
        assertEquals(2001 to "已是最新版本", wm.code to wm.message)
        // None of these codes is 501, so no splash was started.
        assertTrue("only 501 opens the splash", !splashOpened())
    }
}
