/*
 * Retrofit asks this factory for a response converter for each declared return type. It looks up
 * the Gson TypeAdapter for that exact type and wraps it in a GsonResponseBodyConverter. Request
 * bodies are not handled here, since no request converter is overridden.
 */
package com.galnovex.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses response bodies with the given gson through GsonResponseBodyConverter.
 */
class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(adapter);
    }
}
