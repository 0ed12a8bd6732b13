/*
 * Holds one Activity set by init for later retrieval; getMainActivity returns null before init.
 */
package com.sdk.utils;

import android.app.Activity;

public class SdkHelpUtils {
    private static Activity mMainActivity;

    public static void init(Activity activity) {
        mMainActivity = activity;
    }

    public static Activity getMainActivity() {
        return mMainActivity;
    }
}
