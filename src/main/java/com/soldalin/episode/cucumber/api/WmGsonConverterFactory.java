package com.soldalin.episode.cucumber.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u7c3eu9f47u7675;
import u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47.u9dd9u9f98_2;

/**
 * Converter factory that makes every request and response converter share one Gson; create() with
 * no argument uses a default Gson.
 */
public class WmGsonConverterFactory extends u9dd9u9f98_2.u8836u9c45u9f15 {

    private final Gson gson;

    public static WmGsonConverterFactory create() {
        return create(new Gson());
    }

    public static WmGsonConverterFactory create(Gson gson) {
        return new WmGsonConverterFactory(gson);
    }

    private WmGsonConverterFactory(Gson gson) {
        // Rejecting null here means neither converter ever holds a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public u9dd9u9f98_2<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, u7c3eu9f47u7675 retrofit) {
        // The adapter is looked up from the declared parameter type on each call, so the converter
        // matches that exact type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new WmGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public u9dd9u9f98_2<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            u7c3eu9f47u7675 retrofit) {

        // Same lookup, keyed on the declared return type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new WmGsonResponseBodyConverter<>(gson, adapter);
    }
}
