/*
 * Sends H5 messages through JSBridge.js2Nactive once MainActivity has put up its engine view. It
 * checks what reaches the Xiaomi billing and role-data recorders, the five ad-SDK recorders and
 * U8SpecialInterface, and what goes back to H5 through ExportJavaFunction.REPLIES. setUp clears
 * every recorder before building the activity. h5 wraps fields in the u8sdk.user envelope, and
 * reply waits for the first reply, checks its tag and id and returns its data. Tests that swap the
 * fusion backend restore it with Env.fusionBackend(null) in a finally block.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.oasissdk.config.AppConfig;
import com.oasissdk.http.ApiAsyncTask;
import com.oasissdk.http.ApiRequestListener;
import com.oasissdk.model.LoginMessage;
import com.oasissdk.sdk.WZSDK;
import com.qq.gdt.action.GDTAction;
import com.u8.sdk.plugin.U8SpecialInterface;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import layaair.game.browser.ExportJavaFunction;
import testutil.Env;

/** H5 messages through JSBridge.js2Nactive → U8 → LvZhou/Oasis → Fgysdk → stand-ins, and what H5 gets back. */
@RunWith(RobolectricTestRunner.class)
public class H5MessageTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // These recorders are static and outlive a test, so each is emptied before the activity is
        // built and the test's own messages are sent.
        ExportJavaFunction.REPLIES.clear();
        // A static switch that one test sets to true; reset so every other test's login succeeds.
        MiCommplatform.loginCancelled = false;
        MiCommplatform.payments.clear();
        MiCommplatform.roleData.clear();
        AppLog.CALLS.clear();
        GDTAction.CALLS.clear();
        BaiduAction.CALLS.clear();
        TurboAgent.CALLS.clear();
        GismSDK.CALLS.clear();
        Env.gameConfigServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Same readiness check as the other tests: messages are sent only once the engine's
        // ViewGroup is the content view.
        Env.waitUntil(() -> content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup);
    }

    /** As H5 sends it: {"tag":"u8sdk.user","funcname":..,"nativeCall":0, ..fields}. */
    private static void h5(String funcname, String fields) {
        // fields must be empty or start with a comma, since it is appended right after
        // "nativeCall":0; h5("logout", "") gives
        // {"tag":"u8sdk.user","funcname":"logout","nativeCall":0}.
        JSBridge.js2Nactive("{\"tag\":\"u8sdk.user\",\"funcname\":\"" + funcname + "\",\"nativeCall\":0" + fields + "}");
    }

    /** Waits for the first reply to H5 and checks its envelope and message id; returns its data. */
    private static JSONObject reply(int id) {
        // Only REPLIES.get(0) is read, so a test that expects a second reply must clear the list
        // first.
        Env.waitUntil(() -> !ExportJavaFunction.REPLIES.isEmpty());
        JSONObject msg = JSONObject.parseObject(ExportJavaFunction.REPLIES.get(0));
        assertEquals("u8sdk.user", msg.getString("tag"));
        // nativeCall in a reply carries the message id: 0 for login, 2 for pay, 5 for logout in
        // these tests.
        assertEquals(id, msg.getIntValue("nativeCall"));
        return msg.getJSONObject("data");
    }

    /** Xiaomi sign-in → fusion login → U8 → H5 message 0 with code 0, the user id and the fusion game token. */
    @Test
    public void loginReachesH5AsMessage0() {
        h5("login", "");
        JSONObject data = reply(0);
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Expected Xiaomi uid: the hashCode of "androidId|package" masked with Integer.MAX_VALUE
        // to drop the sign bit; a hash of -5 becomes 2147483643.
        String miUid = String.valueOf((device + "|" + activity.getPackageName()).hashCode() & Integer.MAX_VALUE);
        assertEquals(0, data.getIntValue("code"));
        assertEquals(miUid, data.getString("sdkUserId"));
        // userId applies the same masking to the hashCode of the Xiaomi uid string.
        assertEquals(String.valueOf(miUid.hashCode() & Integer.MAX_VALUE), data.getString("userId"));
        assertFalse(data.getString("session").isEmpty());
        assertEquals(AppConfig.gametoken, data.getString("session"));
    }

    /** A cancelled Xiaomi sign-in, or an account the fusion backend refuses, still answers H5: message 0, code 1, no user. */
    @Test
    public void failedLoginReachesH5AsCode1() throws Exception {
        MiCommplatform.loginCancelled = true;
        h5("login", "");
        JSONObject data = reply(0);
        assertEquals(1, data.getIntValue("code"));
        assertEquals("", data.getString("userId"));
        assertEquals("", data.getString("session"));

        MiCommplatform.loginCancelled = false;
        // Cleared so reply(0) below reads the second login's answer, not the cancelled one still
        // at index 0.
        ExportJavaFunction.REPLIES.clear();
        Env.fusionBackend(new WZSDK() {
            @Override
            public ApiAsyncTask startFusionLogin(Context context, int appId, String appKey, String verId, String json,
                                                 ApiRequestListener listener) {
                // The backend refuses with result false and a message; H5 must still get a
                // message-0 reply, with code 1.
                return new ApiAsyncTask(() -> JSONObject.parseObject("{\"result\":false,\"msg\":\"session expired\"}",
                        LoginMessage.class, Feature.SupportNonPublicField), listener);
            }
        });
        try {
            h5("login", "");
            assertEquals(1, reply(0).getIntValue("code"));
        } finally {
            Env.fusionBackend(null);
        }
    }

    /** Logout → user listener → U8 → H5 message 5. */
    @Test
    public void logoutReachesH5AsMessage5() {
        h5("logout", "");
        // Logout's reply carries an empty data object.
        assertTrue(reply(5).isEmpty());
    }

    /** The amount and role reach Xiaomi billing (which answers unpaid); H5 gets the order echoed as message 2. */
    @Test
    public void payReachesXiaomiAndEchoesOrderToH5() {
        h5("pay", ",\"serverId\":\"7\",\"serverName\":\"S7\",\"roleId\":\"r1\",\"userId\":\"u9\",\"roleName\":\"Hero\","
                + "\"roleLevel\":12,\"money\":60,\"item\":\"gem pack&x=1\",\"orderNo\":\"NO1\",\"orderSign\":\"sig\","
                + "\"currencyType\":\"CNY\",\"userdata\":\"p60\",\"productName\":\"gems\"");
        // Expected echo: serverId becomes a number, money a string, and item is form-URL-encoded
        // into orderItem ("gem pack&x=1" becomes "gem+pack%26x%3D1"). serverName, roleName,
        // userdata and productName are not echoed. The JSONObject comparison is by map, so key
        // order does not matter.
        assertEquals(JSONObject.parseObject("{\"serverId\":7,\"roleId\":\"r1\",\"money\":\"60\",\"orderItem\":\"gem+pack%26x%3D1\","
                + "\"orderNo\":\"NO1\",\"orderSign\":\"sig\",\"currencyType\":\"CNY\"}"), reply(2));
        // The Xiaomi payment can land after the reply, so the test waits instead of reading
        // payments at once.
        Env.waitUntil(() -> !MiCommplatform.payments.isEmpty());
        MiBuyInfo buy = MiCommplatform.payments.get(0);
        assertEquals(60, buy.amount);
        // U8's role id is the H5 userId; the Oasis server field carries the server name
        assertEquals("u9", buy.extraInfo.getString("roleId"));
        assertEquals("Hero", buy.extraInfo.getString("roleName"));
        assertEquals("12", buy.extraInfo.getString("lv"));
        assertEquals("S7", buy.extraInfo.getString("serverName"));
    }

    /**
     * Role keys as dataReport expects them: roleID and serverID in this casing, serverID as a
     * number and roleLevel as a string.
     */
    private static final String ROLE = ",\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverID\":7,\"serverName\":\"S7\"";

    /** dataReport dataType 3 (enter server) → Xiaomi role data with the role's fields. */
    @Test
    public void dataReportSubmitsRoleDataToXiaomi() {
        h5("dataReport", ",\"dataType\":3" + ROLE);
        // Asserted right after the call with no wait, so the role data is expected to be recorded
        // during js2Nactive.
        assertEquals(1, MiCommplatform.roleData.size());
        RoleData role = MiCommplatform.roleData.get(0);
        assertEquals("r1", role.roleId);
        assertEquals("Hero", role.roleName);
        assertEquals("12", role.level);
        assertEquals("7", role.serverId);
        assertEquals("S7", role.serverName);
        // The zone fields are expected to repeat the server id and name.
        assertEquals("7", role.zoneId);
        assertEquals("S7", role.zoneName);
    }

    /** dataType 2 (create role) and 4 (level up) are sent too; other types send nothing. */
    @Test
    public void dataReportSendsOnlyTypes2To4() {
        h5("dataReport", ",\"dataType\":1" + ROLE);
        h5("dataReport", ",\"dataType\":5" + ROLE);
        // Types 1 and 5 add nothing; the two later sends raise the count from 0 to 2.
        assertEquals(0, MiCommplatform.roleData.size());
        h5("dataReport", ",\"dataType\":2" + ROLE);
        h5("dataReport", ",\"dataType\":4" + ROLE);
        assertEquals(2, MiCommplatform.roleData.size());
    }

    /** setPurchase → each ad SDK records the purchase of that amount; trackCreateRole → each records a register. */
    @Test
    public void purchaseAndCreateRoleReachTheFiveAdSdks() {
        h5("setPurchase", ",\"money\":30");
        // The 30 is passed on as 30 to AppLog, as 3000 to GDT and Baidu (times 100), and as 30.0
        // to TurboAgent and GismSDK.
        assertTrue(AppLog.CALLS.contains("GameReportHelper.onEventPurchase(, , , 1, , ¥, true, 30)"));
        assertTrue(GDTAction.CALLS.contains("GDTAction.logAction(PURCHASE, {\"value\":3000})"));
        assertTrue(BaiduAction.CALLS.contains("BaiduAction.logAction(PURCHASE, {\"purchase_money\":3000})"));
        assertTrue(TurboAgent.CALLS.contains("TurboAgent.onOrderPayed(30.0)"));
        assertTrue(GismSDK.CALLS.contains("GismSDK.onEvent(pay, payAmount=30.0, isPaySuccess=true)"));

        h5("trackCreateRole", ",\"serverId\":7,\"roleId\":5,\"roleName\":\"Hero\"");
        assertTrue(AppLog.CALLS.contains("GameReportHelper.onEventRegister(sdkRegister, true)"));
        assertTrue(GDTAction.CALLS.contains("GDTAction.logAction(REGISTER, {\"isSuccess\":true})"));
        assertTrue(BaiduAction.CALLS.contains("BaiduAction.logAction(REGISTER, {\"isSuccess\":true})"));
        assertTrue(TurboAgent.CALLS.contains("TurboAgent.onRegister()"));
        assertTrue(GismSDK.CALLS.contains("GismSDK.onEvent(register, isRegisterSuccess=true, registerType=q1sdk)"));
    }

    /** trackCustomEvent → U8SpecialInterface.customEvent(eventType, the event's own fields without routing keys). */
    @Test
    public void customEventReachesU8WithoutRoutingKeys() {
        h5("trackCustomEvent", ",\"eventType\":\"level_clear\",\"stage\":3,\"stars\":\"2\"");
        assertEquals("level_clear", U8SpecialInterface.getInstance().lastEventName);
        // Only the event's own fields remain: tag, funcname, nativeCall and eventType are stripped
        // before the call.
        assertEquals(JSONObject.parseObject("{\"stage\":3,\"stars\":\"2\"}"), U8SpecialInterface.getInstance().lastEventParams);
    }

    /** An unknown funcname is ignored: nothing goes back to H5, and later messages are still handled. */
    @Test
    public void unknownFuncnameIsIgnored() {
        // share has no handler; the logout after it shows that dispatch still works, and the size
        // check shows that share sent no reply.
        h5("share", ",\"url\":\"x\"");
        h5("logout", "");
        reply(5);
        assertEquals(1, ExportJavaFunction.REPLIES.size());
    }
}
