/* Small working replacement for the itsnows upgrade library (not served by any registry): the app's version code. */
package com.itsnows.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpgradeUtil {

    /** The installed app's versionCode, or 0 if the package is not found. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
