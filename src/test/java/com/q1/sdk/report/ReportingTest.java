/*
 * Checks that Q1PlatformSDK track calls and ReportDataHelper calls reach SensorsDataAPI,
 * ThinkingAnalyticsSDK and the log server. Sensors events are caught by an SAEventListener that is
 * added in setUp and removed in tearDown. ThinkingData events are read from its static EVENTS
 * list, starting at the size noted in setUp. Log posts are read from the AccountServer's recorded
 * requests. sign recomputes the MD5 Sign field from a posted body so it can be compared with the
 * one sent.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ReportDataHelper;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.SdkConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import standin.AccountServer;
import testutil.Env;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    private AccountServer server;
    /** Track events as SensorsDataAPI built them. */
    private final List<JSONObject> sensors = new CopyOnWriteArrayList<>();
    private final SAEventListener sensorsListener = new SAEventListener() {
        public void trackEvent(JSONObject event) {
            sensors.add(event);
        }

        public void login() {
        }

        public void logout() {
        }

        public void identify() {
        }

        public void resetAnonymousId() {
        }
    };
    /**
     * Size of ThinkingAnalyticsSDK.EVENTS when setUp ran. thinking searches only from this index,
     * so events from earlier tests are skipped.
     */
    private int thinkingFrom;

    @Before
    public void setUp() throws Exception {
        server = Env.accountServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Q1PlatformSDK.init(activity, new SdkConfig.Builder().build());
        SensorsDataAPI.sharedInstance().addEventListener(sensorsListener);
        thinkingFrom = ThinkingAnalyticsSDK.EVENTS.size();
    }

    @After
    public void tearDown() {
        // Without removal, this listener would stay registered on the shared SensorsDataAPI
        // instance and keep collecting after the test ends.
        SensorsDataAPI.sharedInstance().removeEventListener(sensorsListener);
    }

    /** The last ThinkingData event of this test with that #type and (for track) #event_name. */
    private JSONObject thinking(String type, String name) throws Exception {
        // The loop walks a copy, a fixed snapshot, backwards to return the newest match. There is
        // no waiting, so the event must already be recorded.
        List<JSONObject> events = new ArrayList<>(ThinkingAnalyticsSDK.EVENTS);
        for (int i = events.size() - 1; i >= thinkingFrom; i--) {
            JSONObject e = events.get(i);
            // A null name matches any event of the type, which is how the user_* profile events
            // are looked up.
            if (e.getString("#type").equals(type) && (name == null || name.equals(e.optString("#event_name")))) {
                return e;
            }
        }
        throw new AssertionError("no thinking " + type + " " + name);
    }

    private JSONObject sensors(String event) {
        // The CopyOnWriteArrayList lets this stream run while the listener adds events. The test
        // waits for one event with that name, and reduce then keeps the last, so repeated events
        // return the newest.
        Env.waitUntil(() -> sensors.stream().anyMatch(e -> event.equals(e.optString("event"))));
        return sensors.stream().filter(e -> event.equals(e.optString("event"))).reduce((a, b) -> b).get();
    }

    /** Bodies posted to AppLog/<path> whose key holds value, oldest first. */
    private List<JSONObject> logs(String path, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (AccountServer.Request r : server.requests) {
            // The path is compared lower-cased, so "AddAppLoginLog" matches the recorded
            // /applog/addapploginlog.
            JSONObject body = r.path.equals("/applog/" + path.toLowerCase()) ? json(r.body) : null;
            // optString gives "" for a missing key, so bodies without the key never match a
            // non-empty value.
            if (body != null && value.equals(body.optString(key))) {
                found.add(body);
            }
        }
        return found;
    }

    private JSONObject log(String path, String key, String value) {
        // Returns the oldest matching body once at least one has arrived.
        Env.waitUntil(() -> !logs(path, key, value).isEmpty());
        return logs(path, key, value).get(0);
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** MD5 of the body's fields joined with "_", then the debug app log key (environment 4). */
    private static String sign(JSONObject body, String... keys) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            // Every field, the last included, is followed by "_". For APPID 1001 and ServerID 3
            // the text is "1001_3_", and the key is appended after it.
            text.append(body.get(key)).append('_');
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "12345678").getBytes("UTF-8"));
        // %032x pads the positive digest to 32 hex digits with leading zeros, which a digest
        // starting with a zero byte would otherwise lose.
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static JSONObject props(JSONObject event) throws Exception {
        return event.getJSONObject("properties");
    }

    /** A custom event reaches Sensors and ThinkingData; a role event reaches the log server signed. */
    @Test
    public void trackEventReachesAnalyticsAndRoleLoginPostsSignedLog() throws Exception {
        // The fields of the JSON string become event properties in both analytics libraries.
        Q1PlatformSDK.trackEvent("shop_open", "{\"shop\":\"gems\"}");
        assertEquals("gems", props(thinking("track", "shop_open")).getString("shop"));
        assertEquals("gems", props(sensors("shop_open")).getString("shop"));

        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder().serverId(3).roleId("7001").roleName("hero")
                .roleLevel(5).userId("u1").extra("from=push;bad;a=b=c").build());
        JSONObject log = log("AddAppLoginLog", "ActorID", "7001");
        assertEquals("login", log.getString("Action"));
        assertEquals(3, log.getInt("ServerID"));
        assertEquals("hero", log.getString("ActorName"));
        assertEquals(5, log.getInt("ActorLevel"));
        assertEquals("u1", log.getString("User"));
        assertEquals("1001", log.getString("APPID"));
        // only k=v pairs of the extra are kept
        JSONObject ext = json(log.getString("ExtInfo"));
        assertEquals("push", ext.getString("from"));
        assertFalse(ext.has("bad") || ext.has("a"));
        assertEquals(sign(log, "APPID", "MAC", "UUID", "RADID", "RSID", "LoginTime", "ServerID"), log.getString("Sign"));
    }

    /** Every other track* posts its action; start-style events are signed over the public fields. */
    @Test
    public void everyTrackCallPostsItsAction() throws Exception {
        // Twelve track calls with roleId 7002, plus trackUserEvent with its own action, make the
        // thirteen posts waited for below.
        List<Consumer<EventParams>> calls = Arrays.asList(Q1PlatformSDK::trackSdkLogin, Q1PlatformSDK::trackSdkLoginError,
                Q1PlatformSDK::trackUserLogin, Q1PlatformSDK::trackUserLoginError, Q1PlatformSDK::trackSelectServer,
                Q1PlatformSDK::trackRoleLoginError, Q1PlatformSDK::trackLevelUp, Q1PlatformSDK::trackCreateRole,
                Q1PlatformSDK::trackPayBegin, Q1PlatformSDK::trackPayEnd, Q1PlatformSDK::trackPayCancel,
                Q1PlatformSDK::trackPayError);
        for (Consumer<EventParams> call : calls) {
            call.accept(new EventParams.Builder().roleId("7002").build());
        }
        Q1PlatformSDK.trackUserEvent(new EventParams.Builder().roleId("7002").action("guildJoin").build());
        Env.waitUntil(() -> logs("AddAppLoginLog", "ActorID", "7002").size() == 13);
        List<String> actions = new ArrayList<>();
        for (JSONObject log : logs("AddAppLoginLog", "ActorID", "7002")) {
            actions.add(log.getString("Action"));
        }
        // The posts arrive in call order. Some actions differ from the method names:
        // trackRoleLoginError posts loginError, trackLevelUp posts upgrade and trackCreateRole
        // posts create.
        assertEquals(Arrays.asList("sdkLogin", "sdkLoginError", "userLogin", "userLoginError", "selectServer",
                "loginError", "upgrade", "create", "payBegin", "payEnd", "payCancel", "payError", "guildJoin"), actions);

        // The update events go to the start log with the version in ExtInfo. updateBegin's Sign is
        // recomputed over the start-log fields.
        Q1PlatformSDK.trackUpdateBegin("1.2.0");
        Q1PlatformSDK.trackUpdateEnd("1.2.1");
        Q1PlatformSDK.trackUpdateError("1.2.2");
        assertEquals("1.2.1", json(log("AddAppStartLog", "action", "updateEnd").getString("ExtInfo")).getString("version"));
        assertEquals("1.2.2", json(log("AddAppStartLog", "action", "updateError").getString("ExtInfo")).getString("version"));
        JSONObject begin = log("AddAppStartLog", "action", "updateBegin");
        assertEquals("1.2.0", json(begin.getString("ExtInfo")).getString("version"));
        assertEquals(sign(begin, "PID", "APPID", "OS", "MOD", "VER", "MAC", "UUID", "RADID", "RSID", "StartTime"),
                begin.getString("Sign"));
    }

    /** Role data reaches Sensors under appId_100_gameUserId and ThinkingData under appId_100_roleId. */
    @Test
    public void roleDataReachesAnalyticsUnderTheirLoginIds() throws Exception {
        // 42 is read back as game_user_id, 9 as role_id and 3 as server_id. Sensors logs in as
        // 1001_100_42, while ThinkingData uses 1001_100_9.
        ReportDataHelper.login(42, 9, "hero", 10, 2, 3);
        JSONObject sensorsLogin = sensors("login");
        assertEquals("1001_100_42", sensorsLogin.getString("login_id"));
        assertEquals(9, props(sensorsLogin).getInt("role_id"));
        JSONObject login = thinking("track", "login");
        assertEquals("1001_100_9", login.getString("#account_id"));
        assertEquals("hero", props(login).getString("role_name"));
        assertEquals(42, props(login).getInt("game_user_id"));
        assertEquals(3, props(login).getInt("server_id"));
        // total_login is 1 after this first login.
        assertEquals(1, props(thinking("user_add", null)).getInt("total_login"));

        ReportDataHelper.createRole(3, "s3", 9, "hero", 10, 2, 600, 42, "u9");
        assertEquals("s3", props(thinking("user_setOnce", null)).getString("first_server_name"));
        // createRole's 600 shows up as total_pay. The later updateTotalRevenue(300) makes the
        // newest total_pay 300.
        assertEquals(600, props(thinking("user_add", null)).getInt("total_pay"));
        assertEquals(9, props(thinking("track", "create_role")).getInt("role_id"));
        assertEquals(9, props(sensors("create_role")).getInt("role_id"));

        ReportDataHelper.levelUp(11);
        // old_level is the 10 passed to login, and levelUp(11) sets the current level.
        assertEquals(10, props(thinking("track", "levelup")).getInt("old_level"));
        assertEquals(11, props(sensors("levelup")).getInt("current_level"));
        // Two VIP steps are made so the newest event's old level is 3, the value the first call
        // set.
        ReportDataHelper.vipLevelUp(3);
        ReportDataHelper.vipLevelUp(4);
        JSONObject vip = props(thinking("track", "vip_levelup"));
        assertEquals(3, vip.getInt("old_vip_level"));
        assertEquals(4, vip.getInt("current_vip_level"));
        ReportDataHelper.updateName("hero2");
        // update_name reports the previous name, hero, which came from the login call.
        assertEquals("hero", props(thinking("track", "update_name")).getString("old_role_name"));
        assertEquals("hero2", props(sensors("update_name")).getString("new_role_name"));
        ReportDataHelper.updateTotalRevenue(300);
        assertEquals(300, props(thinking("user_add", null)).getInt("total_pay"));

        ReportDataHelper.profileSet("channel", "tap");
        assertEquals("tap", props(thinking("user_set", null)).getString("channel"));
        ReportDataHelper.profileSetOnce("{\"first_channel\":\"tap\"}");
        assertEquals("tap", props(thinking("user_setOnce", null)).getString("first_channel"));
        ReportDataHelper.profileIncrement("gems", 7);
        assertEquals(7, props(thinking("user_add", null)).getInt("gems"));
        // Profile events carry the ThinkingData account id that login set.
        assertEquals("1001_100_9", thinking("user_add", null).getString("#account_id"));
    }
}
