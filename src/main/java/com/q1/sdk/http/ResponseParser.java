/*
 * Converts a decoded response object to the type a callback class names as its first generic
 * argument, by writing it to JSON and reading it back as that type.
 */
package com.q1.sdk.http;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseParser {
    private static final ResponseParser sInstance = new ResponseParser();

    private ResponseParser() {

    }

    public static ResponseParser getInstance() {
        return sInstance;
    }

    public <T> T parse(Object object, Class<? extends InnerCallback> baseCallback) {
        ParameterizedType type = null;
        // Direct subclasses of Object carry the type argument on their first interface; other
        // classes carry it on their generic superclass.
        if ("Object".equals(baseCallback.getSuperclass().getSimpleName())) {
            type = (ParameterizedType) baseCallback.getGenericInterfaces()[0];
        } else {
            type = (ParameterizedType) baseCallback.getGenericSuperclass();
        }
        Type[] types = type.getActualTypeArguments();
        return GsonUtils.toBean(GsonUtils.toJson(object), types[0]);
    }

}
