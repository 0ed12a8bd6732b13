/* Small working replacement of the SDK maker's common library (not served by any registry):
 * JSON with Gson. Whole numbers inside untyped values stay integers, so a round trip through
 * Object (ResponseParser) keeps ids like 1001 as 1001, not 1001.0. */
package com.q1.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T toBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
