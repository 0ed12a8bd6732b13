/*
 * Forwards game events and user-profile updates to the SensorsData Analytics SDK. init checks that
 * the library classes are present, creates the shared instance for the configured server URL,
 * turns on automatic app start and end tracking, and records success in mInit. Public methods
 * either check mInit directly or pass through a private or public helper that does, so nothing is
 * sent before a successful init. Role events start from getPublicProperties, which reads the
 * stored role state, then add event-specific fields before calling trackEventInternal. Profile
 * changes go through profileSetInternal and profileSetOnceInternal. Most failures are caught and
 * logged or silently ignored.
 */
package com.q1.sdk.report.impl;

import android.content.Context;

import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.IReporter;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ReportSpUtils;
import com.q1.sdk.utils.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsReporter implements IReporter {
    // 标识是否初始化, 上报的时候所有的类的方法都会检查这个状态
    // 如果为 false, 则不做任何上报
    private boolean mInit = false;
    /**
     * role_id and game_user_id come from stored strings parsed with Integer.parseInt. An empty or
     * non-numeric value throws NumberFormatException, and the calling method's broad catch then
     * drops the whole event.
     */
    private Map<String, Object> getPublicProperties() {
        Map<String, Object> map = new HashMap<>();
        map.put("PID", Q1MetaUtils.pid());
        map.put("area_id", CommConstants.AREA_ID);
        map.put("role_id", Integer.parseInt(ReportSpUtils.id()));
        map.put("role_level", ReportSpUtils.level());
        map.put("role_vip_level", ReportSpUtils.vipLevel());
        map.put("server_id", ReportSpUtils.serverId());
        map.put("game_user_id", Integer.parseInt(ReportSpUtils.gameUserId()));

        return map;
    }

    /**
     * Catches Error as well as Exception, so a missing or incompatible library yields null instead
     * of a crash. Other callers use the result directly and depend on mInit being true only when
     * init obtained a non-null instance.
     */
    private SensorsDataAPI getSensorsDataAPI() {
        SensorsDataAPI sensorsDataAPI = null;
        try {
            sensorsDataAPI = SensorsDataAPI.sharedInstance();
        } catch(Exception | Error ignore) {

        }
        return sensorsDataAPI;
    }

    /**
     * This check is the only guard for profileSet(String), which has no check of its own.
     */
    private void profileSetInternal(JSONObject properties) {
        if (!mInit) {
            return;
        }

        Q1LogUtils.d("sensors profileSet:" + properties.toString());
        getSensorsDataAPI().profileSet(properties);
    }

    private void profileSetOnceInternal(JSONObject properties) {
        if (!mInit) {
            return;
        }

        Q1LogUtils.d("sensors profileSetOnceInternal:" + properties.toString());
        getSensorsDataAPI().profileSetOnce(properties);
    }

    /**
     * Exceptions thrown by track are logged and swallowed, so a bad event never reaches the
     * caller.
     */
    private void trackEventInternal(String eventName, JSONObject properties) {
        if (!mInit) {
            return;
        }

        try {
            Q1LogUtils.d("sensors eventName: " + eventName);
            Q1LogUtils.d("sensors properties: " + properties);
            getSensorsDataAPI().track(eventName, properties);
        } catch(Exception e) {
            Q1LogUtils.d("sensors report: " + eventName + " error , " + e.getMessage());
        }
    }

    @Override
    public void clearSuperProperties() {
        if (mInit) {
            try {
                getSensorsDataAPI().clearSuperProperties();
            } catch (Exception e) {
                Q1LogUtils.d("sensors clearSuperProperties: Exception");
            }
        }
    }

    /**
     * The first_* fields use set-once, so later roles do not overwrite the first role's values.
     * Then total_pay is incremented and a create_role event is tracked. If the role id does not
     * parse as an int, the exception comes before any of these three steps, so none of them run.
     */
    @Override
    public void createRole(EventParams params) {
       if (!mInit) {
           return;
       }

        try {
            JSONObject properties = new JSONObject();
            properties.put("first_pid", Q1MetaUtils.pid());
            properties.put("first_server_id", params.getServerId()); // int
            properties.put("first_server_name", params.getServerName());
            properties.put("first_role_id", Integer.parseInt(params.getRoleId()));
            properties.put("first_create_time", TimeUtils.currentTime());
            properties.put("first_area_id", CommConstants.AREA_ID);
            properties.put("first_user_id", params.getGameUserId());
            properties.put("first_user", params.getUserId());
            properties.put("first_game_id", Q1MetaUtils.appId());
            properties.put("first_radid", Q1Utils.radid());
            properties.put("first_rsid", Q1Utils.rsid());

            profileSetOnceInternal(properties);

            updateTotalRevenue(params.getTotalRevenue());

            Map<String, Object> publicProperties = getPublicProperties();
            JSONObject createRoleProperties = new JSONObject(publicProperties);
            createRoleProperties.put("create_time", TimeUtils.currentTime());
            createRoleProperties.put("uuid", Q1Utils.uuid());
            createRoleProperties.put("imei_idfa", Q1Utils.imeiMD5());
            createRoleProperties.put("radid", Q1Utils.radid());
            createRoleProperties.put("rsid", Q1Utils.rsid());
            trackEventInternal("create_role", createRoleProperties);
        } catch (Exception ignore) {
            Q1LogUtils.d("sensors createRole failed");
        }
    }

    /**
     * Must succeed before any other method has an effect. A missing library ends in
     * ClassNotFoundException, caught as Exception. A version mismatch usually raises an Error such
     * as NoSuchMethodError. Both paths leave mInit false.
     */
    @Override
    public void init(Context context, InitConfig config) {
        try {
            String url = config.serverUrl;
            Class.forName("com.sensorsdata.analytics.android.sdk.SensorsDataAPI");
            Class.forName("com.sensorsdata.analytics.android.sdk.SAConfigOptions");
            final SAConfigOptions saConfigOptions = new SAConfigOptions(url);
            SensorsDataAPI.sharedInstance(context, saConfigOptions);

            // Only app start and app end are auto-tracked; other events come from the explicit
            // calls below.
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList= new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);

            SensorsDataAPI sensorsDataAPI = getSensorsDataAPI();
            if (sensorsDataAPI == null) {
                mInit = false;
                return;
            }

            sensorsDataAPI.enableAutoTrack(eventTypeList);
            Q1LogUtils.d("[神策初始化成功]");
            mInit = true;
        } catch (Exception e) {
            Q1LogUtils.d("[神策初始化失败, 未集成依赖]");
            mInit = false;
        } catch (Error e) {
            Q1LogUtils.d("[神策初始化失败，版本不兼容]");
            mInit = false;
        }
    }

    /**
     * old_level and the public role_level are both read from storage. Storage must still hold the
     * previous level when this runs, or old_level will equal the new level. The latest_level
     * profile field is set after the event.
     */
    @Override
    public void levelUp(int level) {
        if (!mInit) {
            return;
        }

        try {
            int oldLevel = ReportSpUtils.level();
            Map<String, Object> publicProperties = getPublicProperties();
            JSONObject uploadLevelProperties = new JSONObject(publicProperties);
            uploadLevelProperties.put("old_level", oldLevel);
            uploadLevelProperties.put("current_level", level);
            trackEventInternal("levelup", uploadLevelProperties);

            JSONObject profileSetProperties = new JSONObject();
            profileSetProperties.put("latest_level", level);
            profileSetInternal(profileSetProperties);
        } catch (Exception ignore) {

        }
    }

    /**
     * Not wrapped in try, so an exception thrown by the SDK's login reaches the caller.
     */
    @Override
    public void login(String userId) {
        if (!mInit) {
            return;
        }

        getSensorsDataAPI().login(userId);
    }

    /**
     * Only JSONException is caught here; other exceptions from the property getters propagate.
     * isFirst comes from stored state.
     */
    @Override
    public void onCreate() {
        if (!mInit) {
            return;
        }

        try {
            JSONObject defaultProperties = new JSONObject();
            defaultProperties.put("PID",  Q1MetaUtils.pid());
            defaultProperties.put("imei_idfa", Q1Utils.imeiMD5());
            defaultProperties.put("radid", Q1Utils.radid());
            defaultProperties.put("rsid", Q1Utils.rsid());
            defaultProperties.put("uuid", Q1Utils.uuid());
            defaultProperties.put("isFirst", ReportSpUtils.isFirst());
            trackEventInternal("on_start", defaultProperties);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onPause() {
        if (!mInit) {
            return;
        }

        try {
            JSONObject defaultProperties = new JSONObject();
            defaultProperties.put("PID",  Q1MetaUtils.pid());
            defaultProperties.put("imei_idfa", Q1Utils.imeiMD5());
            defaultProperties.put("radid", Q1Utils.radid());
            defaultProperties.put("rsid", Q1Utils.rsid());
            defaultProperties.put("uuid", Q1Utils.uuid());
            trackEventInternal("on_pause", defaultProperties);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        if (!mInit) {
            return;
        }

        try {
            JSONObject defaultProperties = new JSONObject();
            defaultProperties.put("PID",  Q1MetaUtils.pid());
            defaultProperties.put("imei_idfa", Q1Utils.imeiMD5());
            defaultProperties.put("radid", Q1Utils.radid());
            defaultProperties.put("rsid", Q1Utils.rsid());
            defaultProperties.put("uuid", Q1Utils.uuid());
            trackEventInternal("on_resume", defaultProperties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The value must be non-null, because toString is called on it before the SDK is reached.
     */
    @Override
    public void profileAppend(String property, Object value) {
        if (!mInit) {
            return;
        }

         getSensorsDataAPI().profileAppend(property, value.toString());
    }

    @Override
    public void profileIncrement(String property, long increment) {
        if (!mInit) {
            return;
        }

        getSensorsDataAPI().profileIncrement(property, increment);
    }

    /**
     * Text that is not a JSON object is logged as a stack trace and dropped.
     */
    @Override
    public void profileSet(String properties) {
        try {
            profileSetInternal(new JSONObject(properties));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSet(String property, Object value) {
        if (!mInit) {
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put(property, value);
            profileSetInternal(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSetOnce(String properties) {
        if (!mInit) {
            return;
        }

        try {
            profileSetOnceInternal(new JSONObject(properties));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSetOnce(String property, Object value) {
        if (!mInit) {
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put(property, value);
            profileSetOnceInternal(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuperProperties(String properties) {
        if (!mInit) {
            return;
        }

        try {
            getSensorsDataAPI().registerSuperProperties(new JSONObject(properties));
        } catch (Exception e) {
            Q1LogUtils.d("sensors registerSuperProperties: Exception");
        }
    }

    /**
     * Tracks a login event, refreshes the latest_* profile fields, then adds 1 to total_login. If
     * building the login event throws, the profile update and the counter are skipped.
     */
    @Override
    public void roleLogin(EventParams params) {
        if (!mInit) {
            return;
        }

        try {
            Map<String, Object> publicProperties = getPublicProperties();
            JSONObject roleLoginProperties = new JSONObject(publicProperties);
            roleLoginProperties.put("role_name", params.getRoleName());
            roleLoginProperties.put("uuid", Q1Utils.uuid());
            roleLoginProperties.put("imei_idfa", Q1Utils.imeiMD5());
            roleLoginProperties.put("radid", Q1Utils.radid());
            roleLoginProperties.put("rsid", Q1Utils.rsid());
            trackEventInternal("login", roleLoginProperties);

            JSONObject profileSetProperties = new JSONObject();
            profileSetProperties.put("latest_role_name", params.getRoleName());
            profileSetProperties.put("latest_level", params.getRoleLevel());
            profileSetProperties.put("latest_vip_level", params.getVipLevel());
            profileSetProperties.put("latest_login_time", TimeUtils.currentTime());
            profileSetProperties.put("latest_uuid", Q1Utils.uuid());
            profileSetProperties.put("latest_imei_idfa", Q1Utils.imeiMD5());
            profileSetInternal(profileSetProperties);

            profileIncrement("total_login", 1);
        } catch (Exception ignore) {

        }
    }

    /**
     * The properties must be a JSON object string; invalid text is silently ignored. The mInit
     * check happens inside trackEventInternal.
     */
    @Override
    public void trackEvent(String event, String properties) {
        try {
            trackEventInternal(event, new JSONObject(properties));
        } catch (JSONException ignore) {
        }
    }

    /**
     * old_role_name is read from storage, so storage must still hold the previous name when this
     * is called. latest_role_name is set before the event is tracked.
     */
    @Override
    public void updateName(String name) {
        if (!mInit) {
            return;
        }

        try {
            profileSet("latest_role_name", name);
            JSONObject properties = new JSONObject();
            properties.put("old_role_name", ReportSpUtils.name());
            properties.put("new_role_name", name);
            trackEventInternal("update_name", properties);
        } catch (Exception ignore) {

        }
    }

    /**
     * Adds to total_pay and is also called by createRole. It has no mInit check of its own;
     * profileIncrement applies it.
     */
    @Override
    public void updateTotalRevenue(long revenue) {
        profileIncrement("total_pay", revenue);
    }

    /**
     * Mirrors levelUp. old_vip_level comes from storage, which must not yet hold the new VIP
     * level.
     */
    @Override
    public void vipLevelUp(int level) {
        if (!mInit) {
            return;
        }

        try {
            int oldLevel = ReportSpUtils.vipLevel();
            Map<String, Object> publicProperties = getPublicProperties();
            JSONObject uploadLevelProperties = new JSONObject(publicProperties);
            uploadLevelProperties.put("old_vip_level", oldLevel);
            uploadLevelProperties.put("current_vip_level", level);
            trackEventInternal("vip_levelup", uploadLevelProperties);

            JSONObject profileSetProperties = new JSONObject();
            profileSetProperties.put("latest_vip_level", level);
            profileSetInternal(profileSetProperties);
        } catch (Exception ignore) {

        }
    }

}
