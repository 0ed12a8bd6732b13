/*
 * Exercises Q1PlatformSDK's basic entry points under Robolectric against the AccountServer from
 * Env, which records each request's path, query and body. It covers init with the appsetting
 * fetch, lifecycle logging, permission requests, the channel privacy dialog, web pages,
 * environment-dependent hosts, the simulator check and the configuration. Asynchronous effects are
 * polled with Env.waitUntil. Request lists are sliced from a mark taken just before the action, so
 * only requests made after it count. shownUrl and answer complete the flows the game Activity
 * started, either by building the started page or by feeding back the last permission request.
 */
package com.q1.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.monitor.log.TurboAgent;
import com.q1.common.util.FileIOUtils;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.http.Router;
import com.q1.sdk.ui.ChannelPrivacyPolicyDialog;
import com.q1.sdk.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import standin.AccountServer;
import testutil.Env;

@RunWith(RobolectricTestRunner.class)
public class SdkBasicsTest {
    private AccountServer server;
    private Activity activity;
    private SdkConfig config;

    @Before
    public void setUp() throws Exception {
        server = Env.accountServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new SdkConfig.Builder().build();
    }

    /** The body posted to the log path since request index mark whose action is the one given. */
    private JsonObject logged(int mark, String path, String action) {
        // The one-element array lets the lambda hand the matching body back out, because a lambda
        // can only capture effectively final locals.
        JsonObject[] found = new JsonObject[1];
        Env.waitUntil(() -> {
            // Each poll rescans from mark to the current size, so requests that arrive between
            // polls are picked up, and the first body with a matching action wins.
            for (AccountServer.Request r : server.requests.subList(mark, server.requests.size())) {
                if (r.path.equals(path)) {
                    JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
                    // Start-log bodies carry the action under "action" and login-log bodies under
                    // "Action", so both spellings are tried.
                    JsonElement a = body.has("action") ? body.get("action") : body.get("Action");
                    if (action.equals(a.getAsString())) {
                        found[0] = body;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the WebActivity the game Activity started and returns the URL its WebView loaded. */
    private String shownUrl() {
        // getNextStartedActivity removes the intent it returns. Each shownUrl call therefore
        // handles the next page in the order the pages were started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the content view's first child, the same
        // position the pay test reads.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl();
    }

    /** Manifest ids → appsetting fetched and cached → "openSDK"; without Q1_APPID init fails and calls are ignored. */
    @Test
    public void initFetchesConfigAndSendsOpenSdk() throws Exception {
        // Q1Sdk is one per process; start from an uninitialised one whatever ran before in this JVM.
        Field instance = Q1Sdk.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // For a static field, the first argument of set is ignored, so this resets sInstance to
        // null.
        instance.set(null, null);
        // CAMERA is granted up front, so the two hasPermission checks below differ only in whether
        // init succeeded.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        // Removing Q1_APPID from the package meta-data makes this init fail. The same Bundle is
        // used again below to put the id back.
        meta.remove("Q1_APPID");
        int mark = server.requests.size();
        Q1PlatformSDK.init(activity, config);
        Q1PlatformSDK.setEnvironment(0);
        // After the failed init, hasPermission answers false for a permission that is held, and
        // setEnvironment(0) leaves the config at 4. Both show that calls are ignored.
        assertFalse(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA));
        assertEquals(4, config.getEnvironment());

        // The id is stored as an int, and the openSDK log reports it back as the string "1001".
        meta.putInt("Q1_APPID", 1001);
        // A name unique to this run lets the cache check below tell a freshly fetched config from
        // one written earlier.
        server.config.setName("scheme " + System.nanoTime());
        Q1PlatformSDK.init(activity, config);
        assertTrue(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA));
        // logged polls until the openSDK start log appears after mark. Its PID of 20 is the same
        // value the configuration test reads back.
        JsonObject open = logged(mark, "/applog/addappstartlog", "openSDK");
        assertEquals("1001", open.get("APPID").getAsString());
        assertEquals("20", open.get("PID").getAsString());
        File cache = new File(activity.getCacheDir(), "q1config.cache");
        // The cache file appears only some time after init, so the test waits for it before
        // reading the ConfigEntity back with FileIOUtils.readObject.
        Env.waitUntil(cache::exists);
        assertEquals(server.config.getName(), ((ConfigEntity) FileIOUtils.readObject(cache)).getName());
        // The appsetting fetch made after mark carried appid=1001 in its query, the id just
        // restored.
        assertTrue(server.requests.subList(mark, server.requests.size()).stream()
                .anyMatch(r -> r.path.equals("/appsetting") && r.query.contains("appid=1001")));
    }

    /** onResume / onPause → start events and the ad SDKs; the pause reports the signed-in user's online time. */
    @Test
    public void lifecycleSendsStartEventsAndOnlineTime() throws Exception {
        // Signs in as player_a2 through AccountFlowTest's helpers, so the pause has a user whose
        // online time it can report.
        AccountServer.Account a = AccountFlowTest.account("player_a2", "secret02", null);
        AccountFlowTest.loginByPassword(AccountFlowTest.start(), "player_a2", "secret02");
        // Clearing TurboAgent.CALLS leaves only the two page calls from this resume and pause.
        TurboAgent.CALLS.clear();
        int mark = server.requests.size();
        Q1PlatformSDK.onResume();
        Q1PlatformSDK.onPause();
        logged(mark, "/applog/addappstartlog", "onResume");
        logged(mark, "/applog/addappstartlog", "onPause");
        // The online time goes to the login log rather than the start log. It is tagged AppOnline
        // in ExtInfo and carries the signed-in account's userId.
        JsonObject online = logged(mark, "/applog/addapploginlog", "onlineTime");
        assertEquals("1001", online.get("APPID").getAsString());
        assertTrue(online.get("ExtInfo").getAsString().contains("AppOnline"));
        assertEquals(a.userId, online.get("User").getAsString());
        assertEquals(Arrays.asList("TurboAgent.onPageResume()", "TurboAgent.onPagePause()"), TurboAgent.CALLS);
    }

    /** Held → granted at once; otherwise system request → granted / denied / permanently denied; settings page. */
    @Test
    public void permissionsReachTheCallback() {
        Q1PlatformSDK.init(activity, config);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // hasPermission returns false when any one of the listed permissions is not held, here
        // RECORD_AUDIO.
        assertFalse(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        List<String> results = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onPermissionGranted(String permission) {
                results.add("granted " + permission);
            }

            @Override
            public void onPermissionDenied(String permission) {
                results.add("denied " + permission);
            }

            @Override
            public void onPermissionDeniedPermanently(String permission) {
                results.add("permanently " + permission);
            }
        };
        // CAMERA is already held, so "granted CAMERA" is recorded without any answer being fed
        // back.
        Q1PlatformSDK.requestCameraPermissionIfNeed(callback);
        // Only WRITE_EXTERNAL_STORAGE gets the rationale flag. Its denial therefore counts as an
        // ordinary denial, while READ_PHONE_STATE, denied without the flag, is reported as
        // permanently denied.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Each request is answered before the next is made, so the last requested permission is
        // always the one just asked for.
        Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
        answer(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        Q1PlatformSDK.requestSdcardPermissionIfNeed(callback);
        answer(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(callback);
        answer(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("granted " + Manifest.permission.CAMERA,
                "granted " + Manifest.permission.RECORD_AUDIO,
                "denied " + Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "permanently " + Manifest.permission.READ_PHONE_STATE), results);

        // A cancelled request (empty results) grants nothing.
        Q1PlatformSDK.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new InnerPermissionCallback() {
                    @Override
                    public void onPermissionGranted(List<String> granted) {
                        results.add("granted all");
                    }

                    @Override
                    public void onPermissionDenied(List<String> denied) {
                    }

                    @Override
                    public void onPermissionDeniedPermanently(List<String> denied) {
                    }
                });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only RECORD_AUDIO is requested because CAMERA is held. The earlier granted answer for
        // RECORD_AUDIO reached the SDK but never granted it on the shadow application.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        Q1PlatformSDK.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        // results still holds the four entries from above, so the InnerPermissionCallback was
        // never told "granted all".
        assertEquals(4, results.size());

        // 77 is passed through as the request code of the settings Activity, which opens this
        // app's details page through a package: URI.
        Q1PlatformSDK.openPermissionSetting(77);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(77, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
    }

    /** The system asked for exactly this permission; the game forwards the user's answer. */
    private void answer(String permission, int result) {
        // The last request must be for exactly this one permission. The user's answer is then sent
        // back with that request's own code, as a game's onRequestPermissionsResult would.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        Q1PlatformSDK.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    /** The channel privacy dialog → refuse / agree → callback, and the answer decides whether it shows again. */
    @Test
    public void channelPrivacyPolicyAnswerIsRemembered() {
        Q1PlatformSDK.init(activity, config);
        List<String> answers = new ArrayList<>();
        PrivacyPolicyCallback callback = new PrivacyPolicyCallback() {
            @Override
            public void onAgreed() {
                answers.add("agreed");
            }

            @Override
            public void onRefused() {
                answers.add("refused");
            }
        };
        Q1PlatformSDK.showChannelPrivacyPolicy(callback);
        policyDialog().findViewById(R.id.btn_refuse).performClick();
        // Refusing leaves shouldShowChannelPrivacyPolicy true, which is why the dialog can be
        // shown again. Agreeing, below, turns it false.
        assertTrue(Q1PlatformSDK.shouldShowChannelPrivacyPolicy());
        Q1PlatformSDK.showChannelPrivacyPolicy(callback);
        Dialog dialog = policyDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        // The test waits for the dialog to close after agree before checking that the answer was
        // stored.
        Env.waitUntil(() -> !dialog.isShowing());
        assertFalse(Q1PlatformSDK.shouldShowChannelPrivacyPolicy());
        assertEquals(Arrays.asList("refused", "agreed"), answers);
    }

    private static Dialog policyDialog() {
        // Requiring a showing ChannelPrivacyPolicyDialog keeps the dialog dismissed by the refuse
        // step from being returned on the second show.
        Env.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChannelPrivacyPolicyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Privacy policy, any link and the user center open in WebActivity. */
    @Test
    public void webPagesShowTheirUrl() {
        Q1PlatformSDK.init(activity, config);
        Q1PlatformSDK.showPrivacyPolicyView();
        // Only the first page is waited for. The openLink and showUserCenter pages are read by
        // shownUrl straight after their calls.
        Env.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The privacy policy page loads the config's glacierAgreement URL served by the account
        // server.
        assertEquals(server.config.getGlacierAgreement(), shownUrl());
        Q1PlatformSDK.openLink(server.getBaseUrl() + "notice?id=5", false);
        assertEquals(server.getBaseUrl() + "notice?id=5", shownUrl());
        Q1PlatformSDK.showUserCenter();
        assertEquals(server.config.getUserCenter(), shownUrl());
    }

    /** The environment picks the backend hosts and the debug key. */
    @Test
    public void environmentPicksHosts() throws Exception {
        Q1PlatformSDK.init(activity, config);
        // Only this thread sees the hosts without the stand-in override; the SDK's own threads keep sending to it.
        Properties properties = System.getProperties();
        Thread test = Thread.currentThread();
        // The new Properties uses the current set as its defaults and overrides only getProperty.
        // Every other key, and every other thread, still sees the original values.
        System.setProperties(new Properties(properties) {
            @Override
            public String getProperty(String key) {
                return key.equals("q1.host") && Thread.currentThread() == test ? null : super.getProperty(key);
            }
        });
        try {
            // Before setEnvironment, the config is in environment 4, which counts as debug and
            // routes to the dev host.
            assertTrue(Q1Sdk.sharedInstance().isDebug());
            assertEquals("http://sdk-api.dev2.ops-vendor.example/api/sdk/v2/appsetting",
                    Router.makeUrl(Router.Cmd.GET_APPSETTING));
            // Environment 0 turns debug off and switches to the production API host. FREE commands
            // resolve to a separate host.
            Q1PlatformSDK.setEnvironment(0);
            assertFalse(Q1Sdk.sharedInstance().isDebug());
            assertEquals("https://sdkapi.vendor.example/api/sdk/v2/appsetting", Router.makeUrl(Router.Cmd.GET_APPSETTING));
            assertEquals("https://mpay.vendor.example", Router.getHost(Router.Cmd.FREE));
        } finally {
            // The original properties are restored even when an assertion fails, so later tests
            // see the q1.host override again.
            System.setProperties(properties);
        }
    }

    /** Simulator check from the installed packages; channel ids set by the game seen in getConfiguration. */
    @Test
    public void simulatorAndConfiguration() {
        Q1PlatformSDK.init(activity, config);
        assertFalse(Q1PlatformSDK.isSimulator());
        PackageInfo emulatorHome = new PackageInfo();
        emulatorHome.packageName = "com.bluestacks.home";
        shadowOf(activity.getPackageManager()).installPackage(emulatorHome);
        // isSimulator turns true once the package named in emulatorHome is installed, so the check
        // looks at installed package names.
        assertTrue(Q1PlatformSDK.isSimulator());

        Q1PlatformSDK.setRadidAndRsid("radid77", "rsid88");
        // The channel ids set by the game are read back from getConfiguration after onResume,
        // together with the appId 1001 and pid 20.
        Q1PlatformSDK.onResume();
        Q1Configuration configuration = Q1PlatformSDK.getConfiguration();
        assertEquals("1001", configuration.getAppId());
        assertEquals("20", configuration.getPid());
        assertEquals("radid77", configuration.getRadid());
        assertEquals("rsid88", configuration.getRsid());
        Q1PlatformSDK.onPause();
    }
}
