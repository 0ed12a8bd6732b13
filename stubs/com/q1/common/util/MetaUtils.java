/* Small working replacement of the SDK maker's common library (not served by any registry):
 * reads the application's manifest meta-data. */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaUtils {
    private static Bundle sMeta;

    public static void init(Context context) {
        try {
            sMeta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * The default also when the value is not an int (e.g. a text value).
     */
    public static int getInt(String key, int defValue) {
        Object value = sMeta.get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public static String getString(String key) {
        return sMeta.getString(key);
    }

    public static String getString(String key, String defValue) {
        return sMeta.getString(key, defValue);
    }
}
