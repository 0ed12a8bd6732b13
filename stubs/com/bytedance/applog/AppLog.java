/* Stand-in for the ByteDance AppLog ad-attribution SDK (not served by any registry): records the calls in AppLog.CALLS. */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

    /** Calls made to this package, as "Class.method(args)", oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, InitConfig config) {
        CALLS.add("AppLog.init(" + config.aid + ", " + config.channel + ")");
    }

    public static void setUserUniqueID(String id) {
        CALLS.add("AppLog.setUserUniqueID(" + id + ")");
    }

    public static void onPause(Context context) {
        CALLS.add("AppLog.onPause()");
    }

    public static void onResume(Context context) {
        CALLS.add("AppLog.onResume()");
    }
}
