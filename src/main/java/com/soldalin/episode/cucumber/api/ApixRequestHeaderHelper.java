/*
 * Copies an OkHttp request into a builder with extra headers applied, keeping its method and body.
 */
package com.soldalin.episode.cucumber.api;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Map;
import java.util.Objects;

import okhttp3.Request;

public class ApixRequestHeaderHelper {
    /**
     * Returns null for a null request. Each map entry replaces any header of the same name, and a
     * null map value throws NullPointerException. The KitKat requirement matches
     * java.util.Objects, which Android adds at API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Request.Builder getCommonHeaders(Request request, Map<String, Object > headDatas) {
        if(request == null) {
            return null;
        }
        Request.Builder requestBuilder = request.newBuilder();
        if (headDatas != null && headDatas.size() > 0) {
            for (String key : headDatas.keySet()) {
                Object object = headDatas.get(key);
                requestBuilder.header(key, Objects.requireNonNull(object).toString());

            }
        }
        requestBuilder.method(request.method(), request.body());
        return requestBuilder;
    }
}
