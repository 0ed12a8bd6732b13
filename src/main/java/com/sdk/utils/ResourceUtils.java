/*
 * Finds app string resources by name using a static Context that init must set before getString
 * runs.
 */
package com.sdk.utils;

import android.content.Context;

/**
 * 按名字取应用资源
 */
public class ResourceUtils {
    private static final String TAG = "ResourceUtils";
    private static Context mContext;
    private static boolean mDebug;

    /**
     * @param debug 为 true 时记录找不到的资源名
     */
    public static void init(Context context, boolean debug) {
        // Keeping the application context stops the static field from holding an Activity.
        mContext = context.getApplicationContext();
        mDebug = debug;
    }

    /**
     * 找不到时返回空串
     */
    public static String getString(String name) {
        int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
        // getIdentifier returns 0 when no resource has that name.
        if (id == 0) {
            if (mDebug) {
                MyLogUtils.e(TAG, "string not found:" + name);
            }
            return "";
        }
        return mContext.getString(id);
    }
}
