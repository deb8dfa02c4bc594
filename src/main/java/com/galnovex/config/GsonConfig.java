/*
 * Exposes shared Gson instances and a JsonParser as public static fields. gson and gsonPublic
 * register the same primitive-boolean adapter and date pattern; gsonPublic also skips every field
 * that is private, protected or static, so only package-private and public instance fields are
 * read or written. gsonPretty uses only pretty printing, without the boolean adapter or date
 * pattern.
 */
package com.galnovex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Modifier;

public class GsonConfig {

    /**
     * 默认gson，不输出空值
     */
    public static Gson gson = new GsonBuilder()

        // boolean 输出为 "1"/"0"，读取时兼容布尔、数字和字符串
        .registerTypeAdapter(Boolean.TYPE, new TypeAdapter<Boolean>() {
            // Registered for Boolean.TYPE, so it applies to primitive boolean fields only; Boolean
            // wrapper fields keep Gson's default handling.
            @Override
            public void write(JsonWriter out, Boolean value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    // Writes JSON strings, not numbers: true becomes "1" and false becomes "0".
                    out.value(value ? "1" : "0");
                }
            }

            @Override
            public Boolean read(JsonReader in) throws IOException {
                JsonToken peek = in.peek();
                switch (peek) {
                    case BOOLEAN:
                        // Accepts a JSON boolean, number or string; any other token, such as an
                        // object or array, throws.
                        return in.nextBoolean();
                    case NULL:
                        in.nextNull();
                        return null;
                    case NUMBER:
                        // Any nonzero integer is true: 2 gives true, 0 gives false; a non-integer
                        // such as 1.5 makes nextInt throw NumberFormatException.
                        return 0 != in.nextInt();
                    case STRING:
                        // Only the exact string "0" is false; "1", "" and even "false" all read as
                        // true.
                        return !("0".equals(in.nextString()));
                    default:
                        throw new IllegalStateException(
                            "Expected BOOLEAN or NUMBER but was " + peek);
                }
            }
        })
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .create();

    /**
     * public gson，过滤 private、protected、static 字段，不输出空值
     */
    public static Gson gsonPublic = new GsonBuilder()
        // boolean 输出为 "1"/"0"，读取时兼容布尔、数字和字符串
        .registerTypeAdapter(Boolean.TYPE, new TypeAdapter<Boolean>() {
            @Override
            public void write(JsonWriter out, Boolean value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(value ? "1" : "0");
                }
            }

            @Override
            public Boolean read(JsonReader in) throws IOException {
                // Same decoding as the adapter in gson above; a change to one must be copied to
                // the other to keep both instances in step.
                JsonToken peek = in.peek();
                switch (peek) {
                    case BOOLEAN:
                        return in.nextBoolean();
                    case NULL:
                        in.nextNull();
                        return null;
                    case NUMBER:
                        return 0 != in.nextInt();
                    case STRING:
                        return !("0".equals(in.nextString()));
                    default:
                        throw new IllegalStateException(
                            "Expected BOOLEAN or NUMBER but was " + peek);
                }
            }
        })
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        // 2+4+8：PRIVATE、PROTECTED、STATIC
        .excludeFieldsWithModifiers(Modifier.PRIVATE, Modifier.PROTECTED, Modifier.STATIC)
        .create();

    /**
     * 美化输出
     */
    public static Gson gsonPretty = new GsonBuilder().setPrettyPrinting().create();
    public static JsonParser jsonParser = new JsonParser();
}
