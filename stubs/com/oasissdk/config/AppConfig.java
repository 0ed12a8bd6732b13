/* Stand-in for the Oasis channel SDK (not served by any registry): shared channel state and resource lookup by
   name. */
package com.oasissdk.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    public static int appId;
    public static String appKey;
    public static String Sessid;
    public static String Token;
    public static String gametoken;
    public static String time;
    public static String uid;
    public static String USERURL;
    public static String ORDERURL;
    public static String userName;
    public static Map<String, String> initMap = new HashMap<String, String>();

    public static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
