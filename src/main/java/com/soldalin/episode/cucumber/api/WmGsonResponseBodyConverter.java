/*
 * Reads a Retrofit response body as text and wraps it in a code/message/data envelope when it
 * lacks a usable code. It then deserialises the result with the given Gson adapter. A body with a
 * nonzero code, such as {"code":401}, passes through unchanged.
 */
package com.soldalin.episode.cucumber.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class WmGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public WmGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {

    // string() reads the whole body into memory once and consumes it, so every later step works
    // from this copy.
    String response = value.string();
    try{
      // A missing or non-numeric "code" is read as 0. Code 0 wraps the raw body as a string. For
      // example, {"a":1} becomes {"code":200,"message":"","data":"{\"a\":1}"}.
      String code = new JSONObject(response).optInt("code",0)+"";
      if(Integer.parseInt(code)==0){
        JSONObject object = new JSONObject();
        object.put("code",200);
        object.put("message", "");
        object.put("data",response);
        response = object.toString();
      }
    }catch (Exception e){
      // Text that is not a JSON object, such as [1,2] or plain words, makes the JSONObject
      // constructor throw and is wrapped the same way. If the wrapping itself fails, the original
      // text goes on unchanged.
      try {
        JSONObject object = new JSONObject();
        object.put("code",200);
        object.put("message", "");
        object.put("data",response);
        response = object.toString();
      } catch (JSONException jsonException) {
        jsonException.printStackTrace();
      }
    }

    MediaType contentType = value.contentType();
    // Encodes with the declared charset, or UTF-8 when none is given, and decodes with the same
    // one, so the text round-trips intact.
    Charset charset = contentType != null ? contentType.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
    ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes(charset));
    InputStreamReader isr = new InputStreamReader(inputStream, charset);
    JsonReader jsonReader = gson.newJsonReader(isr);
    try {
      return adapter.read(jsonReader);
    } finally {
      // Closes the body even when the adapter throws.
      value.close();
    }
  }
}
