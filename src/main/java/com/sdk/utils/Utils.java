/*
 * Reads one application meta-data entry from the manifest and returns it as a string, or null when
 * the key, the meta-data bundle or the package is missing.
 */
package com.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * 读取 AndroidManifest 的 meta-data；数字值转成字符串，没有时返回 null
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // Non-string values are converted, so an Integer 42 becomes "42".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            MyLogUtils.e(TAG, "getMetaDataValue " + key + ":" + e);
            return null;
        }
    }
}
