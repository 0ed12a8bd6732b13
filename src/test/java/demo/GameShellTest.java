package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.mwdldbc.oasis.R;
import com.oasissdk.http.ApiAsyncTask;
import com.oasissdk.http.ApiRequestListener;
import com.oasissdk.model.InitMsg;
import com.oasissdk.sdk.WZSDK;
import com.oasissdk.view.UpdataDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import standin.GameConfigServer;
import testutil.Env;

/** The game shell around the engine: splash, config errors, app update, back key, error log, channel init. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    @Before
    public void setUp() throws Exception {
        Env.gameConfigServer();
    }

    @After
    public void tearDown() {
        // Set by the update tests; cleared so later tests see no newer version.
        System.clearProperty("wzsdk.newest");
        System.clearProperty("wzsdk.forced");
    }

    /** Starts the app with gameConfig.json, or with the given asset as the intent's configFile. */
    private static MainActivity start(String configFile) {
        Intent intent = new Intent();
        if (configFile != null) {
            intent.putExtra("configFile", configFile);
        }
        // setup() drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Waits until the engine's view is the content view (the H5 config is loaded). */
    private static void waitForEngine(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's view is taken as present once the content's first child is a ViewGroup.
        Env.waitUntil(() -> content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup);
    }

    private static UpdataDialog updataDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdataDialog) {
                return (UpdataDialog) d;
            }
        }
        // Returns null while no UpdataDialog is shown, so callers poll with Env.waitUntil.
        return null;
    }

    /** Error path: the channel file (with its trailing newline) is read, config.json is missing → load error toast. */
    @Test
    public void missingH5ConfigShowsLoadError() {
        MainActivity activity = start("gameConfigAlt.json");
        Env.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.mainConfigLoadError), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isLoad);
    }

    /** A channel file that is not a bare version number counts as no limit: config.json loads and the game starts. */
    @Test
    public void unreadableChannelFileStillStartsTheGame() throws Exception {
        Path channel = Paths.get("stubs/standin/gameserver/game/release/channel/1001.json");
        // This file is read from disk on each request, so the test changes it in place and
        // restores it in finally, even if startup fails.
        byte[] kept = Files.readAllBytes(channel);
        Files.write(channel, "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8));
        try {
            waitForEngine(start(null));
        } finally {
            Files.write(channel, kept);
        }
    }

    /** H5 sets tips, font colour and progress on the splash; hide dismisses it. */
    @Test
    public void splashFollowsH5UntilHidden() {
        start(null);
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.tipsView);
        JSBridge.setTips(new JSONArray().put("Loading maps").put("Loading heroes"));
        JSBridge.setFontColor("#ff0000");
        JSBridge.loading(30);
        // Tips rotate once per second: the first second shows the first tip, the next second the
        // second. Text is tip + "(" + progress + "%)", e.g. "Loading maps(30%)".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Loading maps(30%)", tips.getText().toString());
        // "#ff0000" parses with full alpha, giving 0xffff0000.
        assertEquals(0xffff0000, tips.getCurrentTextColor());
        assertEquals(30, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Loading heroes(30%)", tips.getText().toString());
        assertTrue(splash.isShowing());
        JSBridge.hideSplash();
        // Two seconds let the dismissal run even if it waits for the splash's least show time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.isShowing());
    }

    /** Progress is clamped to 0..100, and reaching 100 dismisses the splash (after its least show time). */
    @Test
    public void splashDismissedAtFullProgress() {
        start(null);
        SplashDialog splash = MainActivity.mSplashDialog;
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        // -5 is clamped to 0, which does not dismiss. 120 below is clamped to 100, which does.
        JSBridge.loading(-5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bar.getProgress());
        assertTrue(splash.isShowing());
        JSBridge.loading(120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, bar.getProgress());
        assertFalse(splash.isShowing());
    }

    /** The apkUpdateConfig document has a newer version code than the app's → the user is told. */
    @Test
    public void newerAppVersionIsAnnounced() {
        start(null);
        Env.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0.1: bug fixes"));
    }

    /** An apkUpdateConfig that is not a .json file is a base: <base>/<platformType>/<apkUpdateGroup>/<pid>/app-update.json. */
    @Test
    public void updateConfigBaseIsCompletedWithPlatformGroupAndPid() {
        start("gameConfigAlt.json");
        Env.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.0.2: new maps"));
    }

    /** Back → U8 exit → LvZhou → Oasis → Fgysdk → Xiaomi exit; with channelHasExit "1" nothing reaches the channel. */
    @Test
    public void backKeyGoesToChannelExitUnlessGameHandlesIt() {
        // exitResult and exitCount are static, shared by every test. exitResult is saved and
        // restored, and exitCount is compared to its value before the press.
        int keep = MiCommplatform.exitResult;
        MiCommplatform.exitResult = 0;
        try {
            MainActivity activity = start(null);
            int before = MiCommplatform.exitCount;
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + 1, MiCommplatform.exitCount);

            // gameConfigAlt.json sets channelHasExit "1", so the count must not move and the
            // activity stays open.
            MainActivity gameExits = start("gameConfigAlt.json");
            gameExits.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + 1, MiCommplatform.exitCount);
            assertFalse(gameExits.isFinishing());
        } finally {
            MiCommplatform.exitResult = keep;
        }
    }

    /**
     * H5's error log is posted to __SER_URL__ + "api/clientlog.php" once config.json is loaded. The phone-state
     * permission is granted, but since API 29 the system keeps the subscriber id from ordinary apps.
     */
    @Test
    public void errorLogIsPostedToServerLogUrl() {
        MainActivity activity = start(null);
        // Permission is granted, yet the TelephonyManager refuses phone-state reads, as the system
        // does from API 29.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        waitForEngine(activity);
        JSBridge.uploadLog("TypeError: hero is undefined");
        // POSTS can hold posts from other tests, so the post is picked out by its content.
        Env.waitUntil(() -> GameConfigServer.POSTS.stream()
                .anyMatch(p -> "TypeError: hero is undefined".equals(p.form.get("content"))));
        GameConfigServer.Post post = GameConfigServer.POSTS.stream()
                .filter(p -> "TypeError: hero is undefined".equals(p.form.get("content"))).findFirst().get();
        // "/ser/" comes from __SER_URL__ in config.json.
        assertEquals("/ser/api/clientlog.php", post.path);
        Map<String, String> form = post.form;
        assertEquals("99999", form.get("server_id"));
        assertEquals("1", form.get("player_id"));
        // player_name ends with "-" + device + "-" + SDK level, e.g. "-robolectric-29".
        assertTrue(form.get("player_name").endsWith("-" + Build.DEVICE + "-" + Build.VERSION.SDK_INT));
    }

    /** Channel init reaches U8 as code 1; after login the fusion update check finds a newer version → optional dialog. */
    @Test
    public void channelInitSucceedsAndLoginFindsOptionalUpdate() {
        // 101 is above the app's version 100, the apkVersion in the game URL, so an optional
        // update is offered.
        System.setProperty("wzsdk.newest", "101");
        MainActivity activity = start(null);
        // Login is sent only after U8 has logged a successful init.
        Env.waitUntil(() -> initResult("init result.code:1;"));
        waitForEngine(activity);
        JSBridge.js2Nactive("{\"tag\":\"u8sdk.user\",\"funcname\":\"login\",\"nativeCall\":0}");
        Env.waitUntil(() -> updataDialog() != null);
        UpdataDialog dialog = updataDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.oasis_updata_msg)).getText().toString().contains("101"));
        // A visible "next time" button means the update is optional.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.next_button_updata).getVisibility());
    }

    /** Error paths: a fusion init that fails on the network, or that the backend answers with result false, reaches U8 as code 2. */
    @Test
    public void channelInitFailureReachesU8() throws Exception {
        try {
            Env.fusionBackend(new WZSDK() {
                @Override
                public ApiAsyncTask startFusionInit(Context context, int appId, String appKey, String verId,
                                                    ApiRequestListener listener) {
                    return new ApiAsyncTask(() -> {
                        throw new IOException("network unreachable");
                    }, listener);
                }
            });
            start(null);
            Env.waitUntil(() -> initResult("init result.code:2;"));
            // Clears the first start's "code:2" line, so the next wait can only match the second
            // start.
            ShadowLog.clear();
            Env.fusionBackend(new WZSDK() {
                @Override
                public ApiAsyncTask startFusionInit(Context context, int appId, String appKey, String verId,
                                                    ApiRequestListener listener) {
                    return new ApiAsyncTask(() -> JSONObject.parseObject("{\"result\":false}", InitMsg.class,
                            Feature.SupportNonPublicField), listener);
                }
            });
            start(null);
            Env.waitUntil(() -> initResult("init result.code:2;"));
            assertFalse(initResult("init result.code:1;"));
        } finally {
            // null restores the default fusion backend for the tests that follow.
            Env.fusionBackend(null);
        }
    }

    private static boolean initResult(String prefix) {
        // A prefix match, because the log line goes on after "code:N;".
        return ShadowLog.getLogsForTag("MyU8InitListener").stream().anyMatch(l -> l.msg.startsWith(prefix));
    }

    /** A forced update (wzsdk.forced) shows a dialog that cannot be put off: no "next time", not cancelable. */
    @Test
    public void forcedUpdateCannotBePutOff() {
        System.setProperty("wzsdk.newest", "102");
        System.setProperty("wzsdk.forced", "true");
        MainActivity activity = start(null);
        waitForEngine(activity);
        JSBridge.js2Nactive("{\"tag\":\"u8sdk.user\",\"funcname\":\"login\",\"nativeCall\":0}");
        Env.waitUntil(() -> updataDialog() != null);
        UpdataDialog dialog = updataDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.next_button_updata).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
