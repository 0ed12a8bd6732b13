/*
 * Hosts the game. At creation it reads a local JSON config and derives the channel, APK-update and
 * hot-fix config URLs from it. It then starts an asynchronous chain: the channel file's maximum
 * version decides which remote H5 config is fetched, and that config's game URL, extended with
 * query parameters, goes to a GameEngine plugin whose view becomes the content. A SplashDialog
 * covers the screen in the meantime. Lifecycle, permission, intent and activity-result callbacks
 * are forwarded to the U8SDK singleton and the static platSdk, and some reach the plugin only once
 * isLoad is set.
 */
package demo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.itsnows.upgrade.UpgradeManager;
import com.itsnows.upgrade.UpgradeUtil;
import com.itsnows.upgrade.model.bean.UpgradeOptions;
import com.mwdldbc.oasis.R;
import com.sdk.base.IPlatformSDKInterface;
import com.sdk.base.models.H5ConfigResponseObject;
import com.sdk.u8.U8Sdk;
import com.sdk.utils.FileUtils;
import com.sdk.utils.HttpRequestUtils;
import com.sdk.utils.MyLogUtils;
import com.sdk.utils.ResourceUtils;
import com.sdk.utils.SdkHelpUtils;
import com.sdk.utils.UploadLogUtils;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.smarx.notchlib.utils.ScreenUtil;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8SpecialInterface;

import cz.msebera.android.httpclient.Header;

import demo.xkl.MyApplication;

import java.io.File;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;

public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    /**
     * Set in the constructor so static helpers such as addDebugLog can reach the live instance; it
     * is never cleared here, so it keeps pointing at the last constructed activity.
     */
    public static MainActivity THIS;
    public static IPlatformSDKInterface platSdk;
    public static SplashDialog mSplashDialog;
    private H5ConfigResponseObject h5ConfigResponseObject;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Becomes true only at the end of initEngine; lifecycle callbacks check it because mPlugin
     * stays null until then.
     */
    public boolean isLoad = false;
    boolean isExit = false;
    private JSONObject androidCfgjson;
    private String platformType;
    public static String apkUpdateConfig;
    public static final int AR_CHECK_UPDATE = 1;
    public static String versionUrl;
    /**
     * Read from the local config; it is compared against channelMaxVersion to pick the remote
     * config file and is appended to the game URL.
     */
    private int apkVersion;
    public static String channelConfigUrl;
    private String hotFixedConfig;
    private String channelId;
    private String updateGroup;
    /**
     * Maximum version announced by the channel file; loadChannelConfig falls back to apkVersion
     * when that file cannot be read or parsed.
     */
    private int channelMaxVersion = 0;
    /**
     * Placeholder until onCreate replaces it with platSdk.getPid(); it is part of the APK-update
     * and hot-fix URL path and is stamped into the remote config.
     */
    private String pid = "-2";

    public MainActivity() {
        // Runs before onCreate, so THIS and platSdk are already set when any lifecycle callback
        // uses them.
        THIS = this;
        platSdk = MyApplication.platSdk;
        SdkHelpUtils.init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtils.init(this, true);
        platSdk.onCreate(this);
        // Requesting the no-title feature must happen before any content view is set;
        // setContentView is called only later, from initEngine.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;
        // The splash is shown at once and stays up while the remote configs load.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        pid = platSdk.getPid();
        Intent intent = getIntent();
        String filePath = intent.getStringExtra("configFile");
        // Without a configFile extra in the launching intent, the bundled gameConfig.json is used.
        if (TextUtils.isEmpty(filePath)) {
            filePath = "gameConfig.json";
        }
        androidCfgjson = FileUtils.getJson(this, filePath);
        platformType = androidCfgjson.getString("platformType");
        channelId = androidCfgjson.getString("channelId");
        // The local config must contain apkVersion, because the returned Integer is unboxed into
        // an int field.
        apkVersion = androidCfgjson.getInteger("apkVersion");
        updateGroup = androidCfgjson.getString("updateGroup");
        String apkUpdateGroup = androidCfgjson.getString("apkUpdateGroup");
        System.out.println("platformType:" + platformType);
        channelConfigUrl = androidCfgjson.getString("versionUrl");
        // Example: versionUrl V, updateGroup g and channelId c give V/g/channel/c.json.
        channelConfigUrl += "/" + updateGroup + "/channel/" + channelId + ".json";
        // Shared path segment for the two URLs below, e.g. android/g1/7 for platformType android,
        // apkUpdateGroup g1 and pid 7.
        String baseUrl = platformType + "/" + apkUpdateGroup + "/" + pid;
        apkUpdateConfig = fixedConfigUrl(androidCfgjson, "apkUpdateConfig", baseUrl, "app-update.json");
        hotFixedConfig = fixedConfigUrl(androidCfgjson, "hotFixedConfig", baseUrl, "update.json");
        UploadLogUtils.setErrLogUrl(androidCfgjson.getString("errLogUrl"));
        System.out.println("channelConfigUrl:" + channelConfigUrl);
        System.out.println("apkUpdateConfig:" + apkUpdateConfig);
        System.out.println("hotFixedConfig:" + hotFixedConfig);
        addDebugLog("apkUpdateConfig:" + apkUpdateConfig);
        addDebugLog("hotFixedConfig:" + hotFixedConfig);
        // Only the U8Sdk implementation receives the channelHasExit flag; the string "1" enables
        // it, and any other value or a missing key disables it.
        if (platSdk instanceof U8Sdk) {
            ((U8Sdk) platSdk).setExitHandle("1".equals(androidCfgjson.getString("channelHasExit")));
        }
        // Starts the asynchronous chain loadChannelConfig, loadH5Config, initEngine; the calls
        // after it run without waiting for that chain.
        loadChannelConfig();
        // Must follow the assignment of apkUpdateConfig above, which it passes as the update URL.
        checkUpgrade();
        checkVirKey();
        checkNotch();
    }

    private void checkVirKey() {
        hideNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the window may extend into the display cutout on the short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * A configured value ending in .json is taken as a complete URL; otherwise the base path and
     * file name are appended, e.g. cfg with base android/g1/7 and update.json gives
     * cfg/android/g1/7/update.json. The key must exist, since endsWith is called on the value.
     */
    private String fixedConfigUrl(JSONObject configJson, String key, String baseUrl, String fileName) {
        String url = configJson.getString(key);
        if (url.endsWith(".json")) {
            return url;
        }
        return url + "/" + baseUrl + "/" + fileName;
    }

    private void loadChannelConfig() {
        MyLogUtils.i(TAG, "loadChannelConfig:" + channelConfigUrl);
        HttpRequestUtils.httpRequest(this, channelConfigUrl, new HttpRequestUtils.MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Only a 200 status continues to loadH5Config; any other success status stops the
                // chain after logging.
                if (statusCode == 200) {
                    // 加载成功
                    try {
                        // The body is read as a bare integer after trimming whitespace; unparsable
                        // content falls back to apkVersion, which selects config.json.
                        String maxVersion = new String(responseBody, "UTF-8");
                        channelMaxVersion = Integer.parseInt(maxVersion.trim());
                    } catch (Exception e) {
                        MyLogUtils.e(TAG, " loadchannelConfigException:" + Log.getStackTraceString(e));
                        channelMaxVersion = apkVersion;
                    }
                    loadH5Config();
                } else {
                    // 加载失败
                    MyLogUtils.e(TAG, "加载配置文件失败" + statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                System.out.println("chennel 配置加载失败：" + channelConfigUrl);
                // On network failure the chain still continues, treating the channel as allowing
                // the installed version.
                channelMaxVersion = apkVersion;
                loadH5Config();
            }
        });
    }

    private void loadH5Config() {
        String baseUrl = androidCfgjson.getString("versionUrl");
        // This local variable hides the static versionUrl field, which is left unchanged here.
        String versionUrl = "";
        System.out.println("max:" + channelMaxVersion + " curr:" + apkVersion);
        // A channel maximum at or above the installed version selects config.json; a lower one
        // selects configGO.json. Example: max 5 and apkVersion 6 give V/g/configGO.json.
        if (channelMaxVersion >= apkVersion) {
            versionUrl = baseUrl + "/" + updateGroup + "/config.json";
        } else {
            versionUrl = baseUrl + "/" + updateGroup + "/configGO.json";
        }
        System.out.println("versionUrl:" + versionUrl);
        HttpRequestUtils.httpRequest(this, versionUrl, new HttpRequestUtils.MyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (statusCode == 200) {
                    // 加载成功
                    try {
                        String rspStr = new String(responseBody, "UTF-8");
                        H5ConfigResponseObject mH5ConfigResponseObject = JSONObject.parseObject(rspStr, H5ConfigResponseObject.class);
                        // The parsed object is given the local pid and the raw JSON text before it
                        // is stored.
                        mH5ConfigResponseObject.set__PLATFORM_ID__(MainActivity.this.pid);
                        mH5ConfigResponseObject.setDataStr(rspStr);
                        MyLogUtils.i(TAG, "loadH5Config:" + rspStr);
                        // When the remote config names a server URL, error logs go to its
                        // api/clientlog.php, replacing the errLogUrl set from the local config.
                        if (!TextUtils.isEmpty(mH5ConfigResponseObject.get__SER_URL__())) {
                            UploadLogUtils.setErrLogUrl(mH5ConfigResponseObject.get__SER_URL__() + "api/clientlog.php");
                        }
                        MainActivity.this.h5ConfigResponseObject = mH5ConfigResponseObject;
                        // Stored first because initEngine reads h5ConfigResponseObject; any
                        // exception here, including one thrown inside initEngine, ends in the
                        // load-error toast.
                        initEngine();
                    } catch (Exception e) {
                        MyLogUtils.e(TAG, " loadH5ConfigException:" + Log.getStackTraceString(e));
                        showToast(getString(R.string.mainConfigLoadError));
                    }
                } else {
                    // 加载失败
                    MyLogUtils.e(TAG, "加载配置文件失败" + statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure of this config leaves the engine unstarted; only a toast is shown.
                super.onFailure(statusCode, headers, responseBody, error);
                showToast(getString(R.string.mainConfigLoadError));
            }
        });
    }

    private void showToast(String msg) {
        MyLogUtils.i("showToast", msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        // In each lifecycle override, the U8SDK singleton is notified before the superclass call
        // and platSdk after it.
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
        platSdk.onDestroy();
        // mPlugin exists only after initEngine, so plugin callbacks are skipped until isLoad is
        // true.
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
        platSdk.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
        platSdk.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        platSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
        platSdk.onRestart();
    }

    @Override
    protected void onResume() {
        U8SDK.getInstance().onResume();
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
        platSdk.onResume();
    }

    @Override
    protected void onStart() {
        U8SDK.getInstance().onStart();
        super.onStart();
        platSdk.onStart();
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
        platSdk.onStop();
    }

    private void addGameUrlParams(StringBuilder buffUrl, String key, String value) {
        addGameUrlParams(buffUrl, key, value, false);
    }

    /**
     * Appends ?key=value when isFirst is true and &key=value otherwise; the value is appended as
     * given, without URL encoding.
     */
    private void addGameUrlParams(StringBuilder buffUrl, String key, String value, boolean isFirst) {
        if (isFirst) {
            buffUrl.append('?');
        } else {
            buffUrl.append('&');
        }
        buffUrl.append(key)
                .append('=')
                .append(value);
    }

    public H5ConfigResponseObject getH5ConfigResponseObject() {
        return h5ConfigResponseObject;
    }

    public void initEngine() {

        MyLogUtils.e(TAG, "MyApplication MainActivity initEngine");

        platSdk.setGameConfig(h5ConfigResponseObject);
        // The runtime proxy is attached before options are set and before game_plugin_init.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");

        // Resulting URL shape: gameUrl?platformType=P, then &gameUrlParams if configured, then
        // &channelId=C&apkVersion=N. For example, G, android, a=1, c and 3 give
        // G?platformType=android&a=1&channelId=c&apkVersion=3. The leading ? assumes the remote
        // game URL has no query yet.
        StringBuilder buffUrl = new StringBuilder(h5ConfigResponseObject.getmGameUrl());
        addGameUrlParams(buffUrl, "platformType", platformType, true);
        String gameUrlParams = androidCfgjson.getString("gameUrlParams");
        String channelId = androidCfgjson.getString("channelId");
        // gameUrlParams is appended verbatim, so it must already be in key=value&key=value form.
        if (!TextUtils.isEmpty(gameUrlParams)) {
            // 需要加上分隔符
            buffUrl.append('&');
            buffUrl.append(gameUrlParams);
        }
        buffUrl.append('&').append("channelId=" + channelId);
        buffUrl.append('&').append("apkVersion=" + apkVersion);
        System.out.println("buffUrl:" + buffUrl);
        mPlugin.game_plugin_set_option("gameUrl", buffUrl.toString());
        mPlugin.game_plugin_init(3);
        // The engine view becomes the activity's content only after init has run with the
        // assembled URL.
        super.setContentView(mPlugin.game_plugin_get_view());
        U8SpecialInterface.getInstance().customEvent("game_load_start", new JSONObject());

        addDebugText();
        debugLog("START:Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);

        // isLoad is set after the engine has been created, which enables the plugin calls in
        // onPause, onResume and onDestroy.
        if (isLoad) {
            return;
        }
        isLoad = true;
    }

    TextView debugTextView;

    private final boolean DEBUG = false;

    /**
     * Static entry point so code without an activity reference can log; calls made before the
     * constructor has run are ignored.
     */
    public static void addDebugLog(String... log) {
        if (THIS != null) {
            THIS.debugLog(log);
        }
    }

    StringBuffer debugString = new StringBuffer();

    /**
     * The body is empty, so messages passed here are discarded.
     */
    public void debugLog(String... log) {
    }


    /**
     * Returns false instead of throwing when getting the clipboard service or setting its text
     * fails.
     */
    private boolean copyStringToSystem(String text) {
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void addDebugText() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to platSdk first, then U8SDK; the superclass is not called.
        platSdk.onActivityResult(requestCode, resultCode, data);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void hideNavigation() {
        View decorView = getWindow().getDecorView();
        MyLogUtils.i(TAG, "hideNavigation" + (decorView != null));
        // Immersive sticky mode: the navigation and status bars are hidden and reappear only
        // temporarily after a swipe, while the layout flags keep content sized as if the bars were
        // absent.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 检查更新
     */
    private void checkUpgrade() {
        // Checks apkUpdateConfig for a newer APK. The download goes to the Download folder of
        // external storage with ten threads, failed files are kept, and installation is not
        // started automatically.
        MyLogUtils.e(TAG, "VERSION CODE:" + UpgradeUtil.getVersionCode(this));
        new UpgradeManager(this)
                .checkForUpdates(new UpgradeOptions.Builder()
                        .setTheme(ContextCompat.getColor(this, R.color.colorPrimary))
                        .setIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setTitle("\u5c0f\u7cbe\u7075")
                        .setDescription("\u66f4\u65b0\u901a\u77e5\u680f")
                        .setUrl(apkUpdateConfig)
                        .setStorage(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/com.xiaojingling.cn.apk"))
                        .setMultithreadEnabled(true)         // 设置是否多线程下载
                        .setMultithreadPools(10)            // 设置线程池数量
                        .setMd5(null)
                        .setAutocleanEnabled(false)         // 设置是否删除失败文件
                        .setAutomountEnabled(false)         // 是否自动安装
                        .build(), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MyLogUtils.i(TAG, "onWindowFocusChanged:" + hasFocus);
        // Re-applied on every focus change, so the bars are hidden again after another window,
        // such as the splash dialog, has had focus.
        hideNavigation();
    }


    @Override
    public void onBackPressed() {
        MyLogUtils.i(TAG, "platSdk.hasExitHandle():" + platSdk.hasExitHandle());
        // Back handling is left entirely to platSdk; without the superclass call, the activity
        // does not finish here on its own.
        platSdk.onBackPressed();
    }

    public void checkNotch() {
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.i(TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
                // On notched screens the window is shortened by the height of the first notch
                // rectangle and pinned to the bottom. For example, a 2340-pixel screen with an
                // 80-pixel notch gives a 2260-pixel window. Errors such as an empty rectangle list
                // are logged instead of thrown.
                if (notchScreenInfo.hasNotch) {
                    try {
                        for (Rect rect : notchScreenInfo.notchRects) {
                            Log.i(TAG, "notch screen Rect =  " + rect.toShortString());
                        }
                        int screenHeight = ScreenUtil.getScreenSize(MainActivity.this)[1];
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.height = screenHeight - notchScreenInfo.notchRects.get(0).height();
                        params.gravity = Gravity.BOTTOM;
                        getWindow().setAttributes(params);
                    } catch (Exception e) {
                        MyLogUtils.e(TAG, Log.getStackTraceString(e));
                    }

                }
            }
        });
    }
}
