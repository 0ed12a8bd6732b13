/* Stand-in for the U8 aggregator framework (not served by any registry): logger over android.util.Log. */
package com.u8.sdk.log;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
