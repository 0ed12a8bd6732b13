/*
 * Reads SDK and ad-channel settings by key through MetaUtils and normalises them for callers. A
 * numeric id read as an int turns 0 either into an empty string or into a second read of the same
 * key as a string, so callers always get text.
 */
package com.q1.sdk.utils;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.core.Q1Sdk;

public class Q1MetaUtils {

    //---------------- Q1SDK 相关 ----------------

    public static int getEnvironment() {
        return MetaUtils.getInt("Q1_ENVIRONMENT", -1);
    }

    public static String appId() {
        int appId = MetaUtils.getInt("Q1_APPID", 0);
        // 0, the default passed here, becomes an empty string; for example, 1001 becomes "1001".
        return appId == 0 ? "" : appId + "";
    }

    public static String appKey() {
        // In debug mode the key comes from Q1_DEBUG instead of Q1_APPKEY.
        return Q1Sdk.sharedInstance().isDebug() ? debugKey() : MetaUtils.getString("Q1_APPKEY");
    }

    public static String debugKey() {
        return MetaUtils.getString("Q1_DEBUG");
    }

    public static String pid() {
        int pid = MetaUtils.getInt("Q1_Pid", 0);
        return pid == 0 ? "" : pid + "";
    }

    public static int puid() {
        return MetaUtils.getInt("Q1_Puid");
    }

    public static String rsid() {
        return MetaUtils.getString("Q1_Rsid");
    }

    public static String radid(){
        return MetaUtils.getString("Q1_Radid");
    }

    public static String getTencentAppSecret(){
        return MetaUtils.getString("Q1_TENCENT_APP_SECRET");
    }

    public static String getBaiduAppSecret(){
        return MetaUtils.getString("Q1_BAIDU_APP_SECRET");
    }

    public static String getTencentUserActionSetId(){
        int userActionSetId = MetaUtils.getInt("Q1_TENCENT_SET_ID", 0);
        // If the int read gives 0, the same key is read again as a string with an empty default,
        // so the value can be set either way. A nonzero int such as 42 is returned as "42".
        return userActionSetId == 0 ? MetaUtils.getString("Q1_TENCENT_SET_ID", "") : userActionSetId + "";
    }

    public static long getBaiduUserActionSetId(){
        // The int result is widened to long, and there is no string fallback here.
        return MetaUtils.getInt("Q1_BAIDU_SET_ID");
    }

    public static String getUcAppId(){
        int appId = MetaUtils.getInt("Q1_UC_APPID", 0);
        // This uses the same int-then-string fallback as the Tencent id; the Kuaishou and Toutiao
        // ids below do the same.
        return appId == 0 ? MetaUtils.getString("Q1_UC_APPID", "") : appId + "";
    }

    public static String getUcAppName(){
        return MetaUtils.getString("Q1_UC_APPNAME", "");
    }

    public static String getKuaishouAppId(){
        int appId = MetaUtils.getInt("Q1_KUAISHOU_APPID", 0);
        return appId == 0 ? MetaUtils.getString("Q1_KUAISHOU_APPID", "") : appId + "";
    }

    public static String getKuaishouAppName(){
        return MetaUtils.getString("Q1_KUAISHOU_APPNAME", "");
    }

    public static String toutiaoAppId(){
        int appId = MetaUtils.getInt("Q1_TOUTIAO_APPID", 0);
        return appId == 0 ? MetaUtils.getString("Q1_TOUTIAO_APPID", "") : appId + "";
    }

    public static String thinkingServerUrl(){
        return MetaUtils.getString("Q1_THINKING_URL", "");
    }

    public static String thinkingAppId() {
        return MetaUtils.getString("Q1_THINKING_APPID", "");
    }

    public static String sensorsServerUrl() {
        return MetaUtils.getString("Q1_SENSORS_SERVER_URL");
    }
}
