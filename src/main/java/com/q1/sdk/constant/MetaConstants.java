/*
 * Names the meta-data keys for the SDK's settings: app id and key, user, organisation, server and
 * channel identifiers, debug and environment switches, then per-service keys for several analytics
 * services. Every value starts with Q1_, and because strings compare exactly, mixed-case keys such
 * as Q1_Puid must be spelled the same way wherever the value is configured.
 */
package com.q1.sdk.constant;

/**
 * meta-data key 配置常量定义
 */
public class MetaConstants {

    public static final String KEY_APPID = "Q1_APPID";

    public static final String KEY_APPKEY = "Q1_APPKEY";

    public static final String KEY_PUID = "Q1_Puid"; // 用户标识

    public static final String KEY_PID = "Q1_Pid";  // 组织ID

    /**
     * Q1_Rsid differs in case from the q1_rsid name in SpConstants, so the two strings never match
     * each other.
     */
    public static final String KEY_RSID = "Q1_Rsid"; // 区服标识

    public static final String KEY_RADID = "Q1_Radid"; // 渠道标识

    public static final String KEY_DEBUG = "Q1_DEBUG"; // 是否是调试模式

    public static final String KEY_ENVIRONMENT = "Q1_ENVIRONMENT"; // 当前服务器环境

    /** thinking analysis **/

    public static final String KEY_THINKING_URL = "Q1_THINKING_URL"; // 当前 ta 服务器地址

    public static final String KEY_THINKING_APPID = "Q1_THINKING_APPID"; // 当前游戏 ta appid

    /** sensors analysis **/

    public static final String KEY_SENSORS_SERVER_URL = "Q1_SENSORS_SERVER_URL";


    /** tencent game analysis (wsgs) **/

    public static final String KEY_TENCENT_APP_SECRET = "Q1_TENCENT_APP_SECRET";

    public static final String KEY_TENCENT_SET_ID = "Q1_TENCENT_SET_ID";

    /** ucgame analytics **/

    public static final String KEY_UC_APPID = "Q1_UC_APPID";

    public static final String KEY_UC_APPNAME = "Q1_UC_APPNAME";

    /** baidu analytics **/

    public static final String KEY_BAIDU_APP_SECRET = "Q1_BAIDU_APP_SECRET";

    public static final String KEY_BAIDU_SET_ID = "Q1_BAIDU_SET_ID";

    /** kuaishou analytics **/

    public static final String KEY_KUAISHOU_APPID = "Q1_KUAISHOU_APPID";

    public static final String KEY_KUAISHOU_APPNAME = "Q1_KUAISHOU_APPNAME";

    /** toutiao analytics **/
    public static final String KEY_TOUTIAO_APPID = "Q1_TOUTIAO_APPID";
}
