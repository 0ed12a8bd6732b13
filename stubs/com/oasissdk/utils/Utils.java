/* Stand-in for the Oasis channel SDK (not served by any registry): the agent id, here this build's version code
   (Fgysdk sends it to the fusion backend as ver_id). */
package com.oasissdk.utils;

import android.content.Context;

public class Utils {

    public static String getAgent(Context context) throws Exception {
        return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }
}
