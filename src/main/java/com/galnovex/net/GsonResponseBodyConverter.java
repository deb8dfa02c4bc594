/*
 * Turns a Retrofit response body into T with a Gson TypeAdapter, logging the JSON first when the
 * app is in debug mode.
 */
package com.galnovex.net;

import com.google.gson.TypeAdapter;
import com.galnovex.Application;
import com.galnovex.config.GsonConfig;
import com.galnovex.util.LogUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * JSON response body converter
 *
 */

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The whole body is read once into a string, so the same text can be both logged and
            // parsed.
            String content = value.string();

            if (Application.getInstance().isDebugMode()) {
                // Bodies of 1,000,000 characters or more are logged raw, which skips the parse and
                // pretty-print.
                if (content.length() < 1000_000){
                    LogUtil.d("Network", GsonConfig.gsonPretty.toJson(GsonConfig.jsonParser.parse(content)));
                } else {
                    LogUtil.d("Network", content);
                }

            }
            return adapter.fromJson(content);

        } finally {
            // The body is closed even when reading or parsing throws.
            value.close();
        }
    }
}
