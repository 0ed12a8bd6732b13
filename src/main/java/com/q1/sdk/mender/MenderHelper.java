/*
 * Stubs: both init overloads and uninstall do nothing, and isDevMode always returns false.
 */
package com.q1.sdk.mender;

import android.app.Application;
import android.content.Context;

public class MenderHelper {
    public static void init(Application application) {

    }

    public static void init(Application application, boolean withMender) {

    }

    public static void uninstall() {
    }

    private static boolean isDevMode(Context context) {
        return false;
    }
}
