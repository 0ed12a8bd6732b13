/*
 * Saves and reads SDK session, consent and channel values in shared storage through SpUtils, each
 * under a fixed key. Each save and get pair must use the same key. Getters that pass an explicit
 * default return it when nothing is stored.
 */
package com.q1.sdk.utils;

import com.q1.common.util.SpUtils;
import com.q1.sdk.constant.SpConstants;

/***
 * 只限用来保存 SDK 相关的信息
 */

public class Q1SpUtils {

    public static void saveUserId(String userId) {
        SpUtils.putString(SpConstants.SP_NAME_USER_ID, userId);
    }

    public static String getUserId(){
        // The signed-in user's id, saved with the session.
        return SpUtils.getString(SpConstants.SP_NAME_USER_ID);
    }

    public static void savePhone(String phone) {
        SpUtils.putString("q1_save_phone", phone);
    }

    public static String getSavePhone() {
        return SpUtils.getString("q1_save_phone");
    }



    public static void saveLoginType(int loginType) {
        SpUtils.putInt("q1_save_login_type", loginType);
    }

    public static int getLoginType() {
        // Returns 0 when no login type has been saved.
        return SpUtils.getInt("q1_save_login_type", 0);
    }

    public static boolean hasAgreePrivacyPolicy() {
        return SpUtils.getBoolean("q1_pri_policy");
    }
    public static void saveShouldShowChannelPriPolicy(boolean should){
        SpUtils.putBoolean("q1_channel_pri_policy", should);
    }
    public static boolean shouldShowChannelPrivacyPolicy(){
        // Defaults to true, so the channel policy is reported as shown until
        // saveShouldShowChannelPriPolicy(false) is called.
        return SpUtils.getBoolean("q1_channel_pri_policy",true);
    }

    public static void incrementStartNum(){
        // This reads and then writes. Because getStartNum defaults to 1, the first call on empty
        // storage stores 2 and the next stores 3.
        SpUtils.putInt("q1_start_num",getStartNum() + 1);
    }

    public static int getStartNum(){
        return SpUtils.getInt("q1_start_num",1);
    }

    public static void saveAgreePrivacyPolicy(boolean agree) {
        // Stored under the same key that hasAgreePrivacyPolicy reads.
        SpUtils.putBoolean("q1_pri_policy", agree);
    }

    public static void saveAccessToken(String accessToken) {
        SpUtils.putString("q1_access_token", accessToken);
    }

    public static String getAccessToken() {
        return SpUtils.getString("q1_access_token");
    }

    public static void saveRefreshToken(String refreshToken) {
        SpUtils.putString("q1_refresh_token", refreshToken);
    }

    public static String getRefreshToken() {
        return SpUtils.getString("q1_refresh_token");
    }

    public static void saveRadid(String radid){
        SpUtils.putString("q1_radid",radid);
    }

    public static String getRadid(){
        return SpUtils.getString("q1_radid");
    }

    public static void saveRsid(String rsid){
        SpUtils.putString("q1_rsid",rsid);
    }

    public static String getRsid(){
        return SpUtils.getString("q1_rsid");
    }

    public static void saveOaid(String oaid) {
        SpUtils.putString("q1_oaid", oaid);
    }

    public static String getOaid() {
        return SpUtils.getString("q1_oaid");
    }

}
