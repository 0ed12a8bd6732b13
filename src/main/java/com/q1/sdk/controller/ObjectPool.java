/*
 * Caches one instance per class, keyed by its simple name, and builds it with the no-arg
 * constructor on the first request.
 */
package com.q1.sdk.controller;

import java.util.HashMap;
import java.util.Map;

public class ObjectPool {

    private static volatile Map<String, Object> sObjectPool = new HashMap<>();

    private ObjectPool() {

    }

    public static Object autoCreateIfNotExist(Class<?> cls) {
        String className = cls.getSimpleName();
        if (sObjectPool.containsKey(className)) {
            return sObjectPool.get(className);
        }

        Object object = null;
        try {
            // On any failure nothing is cached and null is returned, so the next call tries to
            // build it again.
            object = cls.newInstance();
            sObjectPool.put(className, object);
        } catch (Exception e) {

        }
        return object;
    }

}
