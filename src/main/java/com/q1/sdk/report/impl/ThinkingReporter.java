/*
 * Forwards the SDK's game events and player profile updates to the ThinkingAnalytics client
 * through the IReporter interface. init looks up the ThinkingAnalytics class and gets the shared
 * client instance. mInit becomes true only if that succeeds. Every method that reaches the client
 * checks mInit, directly or through the private helpers, so calls made before init or after a
 * failed init do nothing. Event methods build a JSONObject from common role properties plus
 * event-specific fields and pass it to track. Profile methods use user_set, user_setOnce or
 * user_add. Most failures are caught and then logged or dropped.
 */
package com.q1.sdk.report.impl;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.IReporter;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ReportSpUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingReporter implements IReporter {

    /**
     * Set only by init, and true only once sharedInstance returned without throwing. It guards
     * every client call, because mInstance stays null until then.
     */
    private boolean mInit = false;

    private ThinkingAnalyticsSDK mInstance;

    /**
     * Builds the role properties shared by the create_role, levelup, login and vip_levelup events.
     * Integer.parseInt throws NumberFormatException when the stored role id or game user id is not
     * numeric. Every caller catches Exception, so that whole event is dropped.
     */
    private Map<String, Object> getPublicProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("PID", Q1MetaUtils.pid());
        properties.put("area_id", CommConstants.AREA_ID);
        // Sends role_id as a number: a stored "1024" becomes 1024.
        properties.put("role_id", Integer.parseInt(ReportSpUtils.id()));
        properties.put("role_level", ReportSpUtils.level());
        properties.put("role_vip_level", ReportSpUtils.vipLevel());
        properties.put("server_id", ReportSpUtils.serverId());
        properties.put("game_user_id", Integer.parseInt(ReportSpUtils.gameUserId()));
        return properties;
    }

    private ThinkingAnalyticsSDK getThinkingSDK() {
        return mInstance;
    }

    /**
     * Overwrites profile fields with user_set. Does nothing before init.
     */
    private void profileSetInternal(JSONObject json) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d("thinking profileSet:" + json.toString());
        getThinkingSDK().user_set(json);
    }

    /**
     * Uses user_setOnce, which createRole relies on for its first_* fields.
     */
    private void profileSetOnceInternal(JSONObject json) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d("thinking profileSet:" + json.toString());
        getThinkingSDK().user_setOnce(json);
    }

    /**
     * Logs the event name and any exception from track, then swallows it, so a failing event never
     * reaches the caller.
     */
    private void trackEventInternal(String eventName, JSONObject json) {
        if (!mInit) {
            return;
        }
        try {
            Q1LogUtils.d("thinking eventName: " + eventName);
            Q1LogUtils.d("thinking properties: " + json);
            getThinkingSDK().track(eventName, json);
        } catch (Exception e) {
            Q1LogUtils.d("thinking report: " + eventName + " error , " + e.getMessage());
        }
    }

    @Override
    public void clearSuperProperties() {
        if (!mInit) {
            return;
        }
        try {
            getThinkingSDK().clearSuperProperties();
        } catch (Exception e) {
            Q1LogUtils.d("thinking clearSuperProperties: Exception");
        }
    }

    @Override
    public void createRole(EventParams params) {
        if (!mInit) {
            return;
        }
        // Runs three steps in order: the set-once first_* profile, the total_pay increment, then
        // the create_role event. An exception skips the remaining steps, but steps already sent
        // are not undone.
        try {
            JSONObject profileJson = new JSONObject();
            profileJson.put("first_pid", Q1MetaUtils.pid());
            profileJson.put("first_server_id", params.getServerId());
            profileJson.put("first_server_name", params.getServerName());
            // A non-numeric role id throws here, before the profile write, so nothing is sent at
            // all.
            profileJson.put("first_role_id", Integer.parseInt(params.getRoleId()));
            profileJson.put("first_create_time", TimeUtils.currentTime());
            profileJson.put("first_area_id", CommConstants.AREA_ID);
            profileJson.put("first_user_id", params.getGameUserId());
            profileJson.put("first_user", params.getUserId());
            profileJson.put("first_game_id", Q1MetaUtils.appId());
            profileJson.put("first_radid", Q1Utils.radid());
            profileJson.put("first_rsid", Q1Utils.rsid());
            profileSetOnceInternal(profileJson);

            // Adds to total_pay rather than replacing it.
            updateTotalRevenue(params.getTotalRevenue());

            Map<String, Object> publicProperties = getPublicProperties();
            JSONObject json = new JSONObject(publicProperties);
            json.put("create_time", TimeUtils.currentTime());
            json.put("uuid", Q1Utils.uuid());
            json.put("imei_idfa", Q1Utils.imeiMD5());
            json.put("radid", Q1Utils.radid());
            json.put("rsid", Q1Utils.rsid());
            trackEventInternal("create_role", json);
        } catch (Exception e) {
            Q1LogUtils.d("thinking createRole failed");
        }
    }

    @Override
    public void init(Context context, InitConfig initConfig) {
        try {
            // Throws ClassNotFoundException when the ThinkingAnalytics library is absent. The
            // catch then leaves mInit false and every later call becomes a no-op.
            Class.forName("cn.thinkingdata.android.ThinkingAnalyticsSDK");
            mInstance = ThinkingAnalyticsSDK.sharedInstance(context, initConfig.appId, initConfig.serverUrl);
            Q1LogUtils.d("[数数初始化成功]");
            mInit = true;
        } catch (Exception e) {
            Q1LogUtils.d("[未集成数数]");
            mInit = false;
        }
    }

    @Override
    public void levelUp(int newRoleLevel) {
        if (!mInit) {
            return;
        }
        try {
            // Reads the stored level before anything else, so the store must still hold the
            // previous level when this is called. role_level from getPublicProperties reads the
            // same value. Example: stored 9, levelUp(10) sends old_level 9 and current_level 10,
            // then sets latest_level to 10.
            int oldRoleLevel = ReportSpUtils.level();
            Map<String, Object> publicProperties = getPublicProperties();
            JSONObject json = new JSONObject(publicProperties);
            json.put("old_level", oldRoleLevel);
            json.put("current_level", newRoleLevel);
            trackEventInternal("levelup", json);

            JSONObject profileJson = new JSONObject();
            profileJson.put("latest_level", newRoleLevel);
            profileSetInternal(profileJson);
        } catch (Exception e) {
        }
    }

    @Override
    public void login(String userId) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d("thinking login id: " + userId);
        // Passes userId to the client's login as the account id for later events.
        getThinkingSDK().login(userId);
    }

    @Override
    public void onCreate() {
        if (!mInit) {
            return;
        }
        try {
            // Carries no role properties and skips getPublicProperties, so a non-numeric stored
            // role id cannot stop this event.
            JSONObject json = new JSONObject();
            json.put("PID", Q1MetaUtils.pid());
            json.put("imei_idfa", Q1Utils.imeiMD5());
            json.put("radid", Q1Utils.radid());
            json.put("rsid", Q1Utils.rsid());
            json.put("uuid", Q1Utils.uuid());
            json.put("isFirst", ReportSpUtils.isFirst());
            trackEventInternal("on_start", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onPause() {
        if (!mInit) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("PID", Q1MetaUtils.pid());
            json.put("imei_idfa", Q1Utils.imeiMD5());
            json.put("radid", Q1Utils.radid());
            json.put("rsid", Q1Utils.rsid());
            json.put("uuid", Q1Utils.uuid());
            trackEventInternal("on_pause", json);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        if (!mInit) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("PID", Q1MetaUtils.pid());
            json.put("imei_idfa", Q1Utils.imeiMD5());
            json.put("radid", Q1Utils.radid());
            json.put("rsid", Q1Utils.rsid());
            json.put("uuid", Q1Utils.uuid());
            trackEventInternal("on_resume", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void profileAppend(String key, Object value) {

    }

    @Override
    public void profileIncrement(String key, long value) {
        if (!mInit) {
            return;
        }
        // Adds value to the numeric profile property key.
        getThinkingSDK().user_add(key, value);
    }

    @Override
    public void profileSet(String json) {
        // Has no mInit check of its own; profileSetInternal supplies it. Malformed JSON is caught
        // and its stack trace printed.
        try {
            profileSetInternal(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSet(String key, Object value) {
        if (!mInit) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(key, value);
            profileSetInternal(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSetOnce(String json) {
        if (!mInit) {
            return;
        }
        try {
            profileSetOnceInternal(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSetOnce(String key, Object value) {
        if (!mInit) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(key, value);
            profileSetOnceInternal(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuperProperties(String json) {
        if (!mInit) {
            return;
        }
        // Replaces the client's super properties with the parsed object. Malformed JSON is logged
        // and ignored.
        try {
            getThinkingSDK().setSuperProperties(new JSONObject(json));
        } catch (Exception e) {
            Q1LogUtils.d("thinking registerSuperProperties: Exception");
        }
    }

    @Override
    public void roleLogin(EventParams event) {
        if (!mInit) {
            return;
        }
        // Sends the login event first, then the latest_* profile fields, then the total_login
        // increment. A failure stops the steps that follow.
        try {
            Map<String, Object> publicProperties = getPublicProperties();
            JSONObject json = new JSONObject(publicProperties);
            json.put("role_name", event.getRoleName());
            json.put("uuid", Q1Utils.uuid());
            json.put("imei_idfa", Q1Utils.imeiMD5());
            json.put("radid", Q1Utils.radid());
            json.put("rsid", Q1Utils.rsid());
            trackEventInternal("login", json);

            JSONObject profileJson = new JSONObject();
            profileJson.put("latest_role_name", event.getRoleName());
            profileJson.put("latest_level", event.getRoleLevel());
            profileJson.put("latest_vip_level", event.getVipLevel());
            profileJson.put("latest_login_time", TimeUtils.currentTime());
            profileJson.put("latest_uuid", Q1Utils.uuid());
            profileJson.put("latest_imei_idfa", Q1Utils.imeiMD5());
            profileSetInternal(profileJson);

            // Each role login adds 1, so three logins add 3 to total_login.
            profileIncrement("total_login", 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void trackEvent(String eventName, String json) {
        try {
            // Malformed JSON is dropped without any log.
            trackEventInternal(eventName, new JSONObject(json));
        } catch (JSONException e) {
        }
    }

    @Override
    public void updateName(final String newName) {
        if (!mInit) {
            return;
        }
        try {
            // The profile is updated before the event. The old name comes from ReportSpUtils, so
            // the store must still hold the previous name at this point.
            profileSet("latest_role_name", newName);

            JSONObject json = new JSONObject();
            json.put("old_role_name", ReportSpUtils.name());
            json.put("new_role_name", newName);
            trackEventInternal("update_name", json);
        } catch (Exception e) {
        }
    }

    @Override
    public void updateTotalRevenue(long value) {
        // Relies on profileIncrement for the mInit check. Two calls with 600 raise total_pay by
        // 1200.
        profileIncrement("total_pay", value);
    }

    @Override
    public void vipLevelUp(int newVipLevel) {
        if (!mInit) {
            return;
        }
        try {
            // Works like levelUp, and the stored VIP level must still be the old one. Example:
            // stored 2, vipLevelUp(3) sends old_vip_level 2 and current_vip_level 3, then sets
            // latest_vip_level to 3.
            int oldVipLevel = ReportSpUtils.vipLevel();
            Map<String, Object> publicProperties = getPublicProperties();
            JSONObject json = new JSONObject(publicProperties);
            json.put("old_vip_level", oldVipLevel);
            json.put("current_vip_level", newVipLevel);
            trackEventInternal("vip_levelup", json);

            JSONObject profileJson = new JSONObject();
            profileJson.put("latest_vip_level", newVipLevel);
            profileSetInternal(profileJson);
        } catch (Exception e) {
        }
    }
}
