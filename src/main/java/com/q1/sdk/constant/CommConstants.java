/*
 * Holds the SDK's shared int codes and string names as compile-time constants, grouped as
 * privacy-policy flags, payment keys, properties file names, permission request codes, server
 * return codes, login types, real-name modes and states, failure codes, protocol types and dialog
 * flows. Every field is a static final primitive or String, so Java copies the value into each
 * class that uses it, and a changed value only takes effect where callers are recompiled. Several
 * groups reuse the same small numbers, so an int alone does not say which group it came from.
 */
package com.q1.sdk.constant;

/**
 * SDK 常用常量定义
 */
public class CommConstants {

    public static final int PRIVACYPOLICY_NEED = 1;  // 需要显示隐私政策
    public static final int PRIVACYPOLICY_NO_NEED = 0; // 不需要显示隐私政策

    public static final String KEY_PAYMENT_BO = "paymentBO";

    public static final String KEY_PAY_URL = "payUrl";

    public static final String PAY_EVENT = "pay";

    public static final String FILE_NAME_PROPERTIES = "q1sdk.properties";

    public static final String PROPERTIES_LOG_LEVEL = "q1sdk_log_level";

    /**
     * Kept as a String, unlike the int REQUEST_CODE_PERMISSION below with the same digits, so a
     * numeric level has to be parsed from it.
     */
    public static final String PROPERTIES_DEFAULT_LOG_LEVEL = "1024";

    public static final int REQUEST_CODE_PERMISSION = 1024;

    public static final int PERMISSION_SDCARD = 10;

    public static final int PERMISSION_RECORD = 11;

    public static final int PERMISSION_READ_PHONE_STATE = 12;

    public static final int PERMISSION_CAMERA = 13;

    /**
     * 请求返回码
     */
    public static final int REQUEST_CODE_SUCCESS = 0;

    public static final int REQUEST_ERROR_NOT_BIND_PHONE = 2; // 游戏登录，该手机号未绑定

    public static final int REQUEST_ERROR_ACCOUNT_NOT_BIND_PHONE = 3;   // 游戏账号未绑定

    /**
     * 登录类型
     */
    public static final int LOGIN_FOR_PHONE = 1;

    public static final int LOGIN_FOR_ACCOUNT = 2;

    public static final int LOGIN_FOR_NOE_KEY = 3;

    /**
     * The code==2 in the trailing comment is the value of REQUEST_ERROR_NOT_BIND_PHONE, not this
     * constant's own value of 4.
     */
    public static final int LOGIN_FOR_NOT_BIND_PHONE = 4;   // 未绑定手机号 code==2

    /**
     * 需要实名认证
     */
    public static final int NONE = 0;

    public static final int OPTION = 1; // 选择性实名

    public static final int FORCE = 2;  // 强制实名

    public static final int FORCE_NOT_OPTION = 3;  // 强制非成人实名

    /**
     * 实名认证状态
     */
    public static final int CODE_NOT_AUTHENTICATION = 0; // 未认证

    public static final int CODE_AUTHENTICATION_PASSED = 1;

    public static final int CODE_AUTHENTICATION_IMMATURITY = 2; // 未成年

    /**
     * These failure codes 1001 to 1004 are the same numbers CommResultCode uses for payment
     * results, so 1001 means a cancelled login here and a cancelled payment there.
     */
    public static final int CODE_LOGIN_CANCEL = 1001;  // 取消登录

    public static final int CODE_LOGIN_FAILURE = 1002; // 登录失败

    public static final int CODE_BIND_ACCOUNT_FAILURE = 1003;  // 绑定账号失败

    public static final int CODE_BIND_AUTH_FAILURE = 1004; // 实名认证失败

    public static final int CODE_LOGIN_PASSWORD_ERROR = 7; // 密码错误

    public static final String FILE_NAME_ACCOUNT_HISTORY = "account";
    public static final String USER_INFO_FILE = "userinfo.cache";//用户信息文件

    /**
     * Holds the same string as FILE_NAME_PROPERTIES, so both names refer to one file.
     */
    public static final String FILE_NAME_LOG_LECEL = "q1sdk.properties";

    public static final int AREA_ID = 100;

    /**
     * 协议类型
     * */
    public final static int USER_PROTOCAL = 0;

    public final static int USER_PRIVACY = 1;

    public static final int USER_CENTER = 2;

    /**
     * 协议是否同意
     * */
    public final static int STATUS_AGREE = 1;

    /**
     * 手机号登录
     */
    public static final int PHONE_LOGIN = 2;

    /**
     * 账号登录
     */
    public static final int ACCOUNT_LOGIN = 1;

    /**
     * 找回密码
     */
    public static final int FIND_PASSWORD = 4;
    /**
     * 绑定手机号
     */
    public static final int BIND_PHONE = 5;

    /**
     * The flow numbers run ACCOUNT_LOGIN 1, PHONE_LOGIN 2, this 3, FIND_PASSWORD 4 and BIND_PHONE
     * 5; phone and account are numbered the other way round from LOGIN_FOR_PHONE and
     * LOGIN_FOR_ACCOUNT, so the two sets cannot be swapped.
     */
    public static final int BIND_ACCOUNT = 3;

    /**
     * 协议类型编号
     * */
    public static final int PROTOCOL_TYPE0 = 0;
    
    public static final int PROTOCOL_TYPE1 = 1;
}
