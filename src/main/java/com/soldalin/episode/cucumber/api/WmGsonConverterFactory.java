/*
 * Plugs Gson into Retrofit. For every request or response body type it looks up a Gson TypeAdapter
 * and wraps it in a request or response converter that shares the same Gson instance. It never
 * returns null, so once Retrofit reaches this factory in its list, it stops there for any body
 * type.
 */
package com.soldalin.episode.cucumber.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class WmGsonConverterFactory extends Converter.Factory {

    /**
     * Shared by every converter this factory creates, so Gson settings such as custom adapters
     * apply to both directions.
     */
    private final Gson gson;

    public static WmGsonConverterFactory create() {
        return create(new Gson());
    }

    public static WmGsonConverterFactory create(Gson gson) {
        return new WmGsonConverterFactory(gson);
    }

    private WmGsonConverterFactory(Gson gson) {
        // Fails fast so the converters never receive a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new WmGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {

        // Responses go through the wrapping converter, which can rewrite the body text before the
        // adapter reads it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new WmGsonResponseBodyConverter<>(gson, adapter);
    }
}
