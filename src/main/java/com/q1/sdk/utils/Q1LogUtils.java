/*
 * Forwards messages at four levels to one shared Logger with disk caching.
 */
package com.q1.sdk.utils;

import com.q1.common.log.Logger;
import com.q1.sdk.core.Q1Sdk;

public class Q1LogUtils {

    /**
     * The logger is built once when the class loads, so it takes whatever level Q1Sdk reports at
     * that moment.
     */
    private static Logger sLogger = generateLogger();


    private static Logger generateLogger() {
        return new Logger.Builder()
                .needDiskCache(true)
                .cacheFilePath(Q1Utils.getLogCachePath())
                .maxCacheLine(10000)
                .level(Q1Sdk.sharedInstance().getLogLevel())
                .tag("Q1SDK")
                .build();
    }


    public static void e(Object message) {
        sLogger.e(message);
    }

    public static void w(Object message) {
        sLogger.w(message);
    }

    public static void i(Object message) {
        sLogger.i(message);
    }

    public static void d(Object message) {
        sLogger.d(message);
    }
}
