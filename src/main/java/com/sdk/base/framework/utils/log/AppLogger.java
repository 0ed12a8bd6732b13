/*
 * Logs errors only when the caller passes true; a null flag counts as off.
 */
package com.sdk.base.framework.utils.log;

import android.util.Log;

public class AppLogger {

    /**
     * 仅在 debug 为 true 时输出
     */
    public static void error(String tag, String msg, Boolean debug) {
        if (Boolean.TRUE.equals(debug)) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
