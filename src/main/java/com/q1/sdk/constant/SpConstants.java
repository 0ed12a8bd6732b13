/*
 * Names the SDK's cached entries, each holding one stored item: OAID, privacy-policy version and
 * consent, login type, real-name need and status, launch count, first IMEI fetch, saved phone,
 * trial switch, session, tokens, user and role ids, login time, and server and channel ids. The
 * values are lowercase, and all but one start with q1_.
 */
package com.q1.sdk.constant;

/**
 * 缓存文件常量定义
 */
public class SpConstants {

    // OAID
    public static final String SP_NAME_OAID = "q1_oaid";

    public static final String SP_NAME_PRI_POLICY_VER = "q1_pri_policy_ver";

    public static final String SP_NAME_PRI_POLICY = "q1_pri_policy";

    public static final String SP_NAME_SAVE_LOGIN_TYPE = "q1_save_login_type";

    // 需要进行实名认证
    public static final String SP_NAME_NEED_ID_AUTH = "q1_need_id_auth";

    public static final String SP_NAME_ID_AUTH_STATUS = "q1_id_auth_status";  // 实名认证状态

    public static final String SP_NAME_START_NUM = "q1_start_num"; // 启动次数

    public static final String SP_NAME_FIRST_TIME_IMEI = "q1_first_time_get_imei";

    public static final String SP_NAME_CHANNEL_PRI_POLICY = "q1_channel_pri_policy";

    /**
     * The one value here without the q1_ prefix, and different from the cb_agree_pri_policy view
     * id in ResConstants.
     */
    public static final String SP_NAME_CHECKED_PRI_POLICY = "cb_pri_policy";

    public static final String SP_NAME_OPEN_INFO = "q1_open_info"; // AS 衍生数据

    public static final String SP_NAME_SAVE_PHONE = "q1_save_phone"; // 保存手机号

    public static final String SP_NAME_TRIAL = "q1_trial"; // 试用开关

    public static final String SP_NAME_SESSION = "q1_session"; // 会话

    public static final String SP_NAME_USER_ID = "q1_user_id";

    public static final String SP_NAME_REFRESH_TOKEN = "q1_refresh_token";

    public static final String SP_NAME_ACCESS_TOKEN = "q1_access_token";

    public static final String SP_NAME_ROLE_ID = "q1_role_id";

    public static final String SP_NAME_LOGIN_TIME = "q1_login_time";

    /**
     * Lowercase q1_rsid and q1_radid differ from the meta-data keys Q1_Rsid and Q1_Radid, so the
     * cached names and the meta-data names never clash.
     */
    public static final String SP_NAME_RSID = "q1_rsid";

    public static final String SP_NAME_RADID = "q1_radid";

}
