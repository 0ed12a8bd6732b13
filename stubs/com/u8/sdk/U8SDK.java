/* Stand-in for the U8 aggregator framework (not served by any registry): loads the developer config and the
   plug-in config from assets, builds the channel plug-ins, relays activity events to the plug-in and results to
   the game; the login check is done locally from the channel's result (no U8 server here). */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.util.Properties;

public class U8SDK {

    private static U8SDK instance;

    private SDKParams sdkParams;
    private Properties pluginConfig;
    private IActivityCallback activityCallback;
    private U8InitListener listener;
    private IUser user;
    private IPay pay;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        sdkParams = new SDKParams(loadAssetProperties(base, "developer_config.properties"));
        pluginConfig = loadAssetProperties(base, "plugin_config.properties");
    }

    private static Properties loadAssetProperties(Context context, String name) {
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open(name)) {
            props.load(in);
        } catch (Exception e) {
            throw new RuntimeException("cannot read asset " + name, e);
        }
        return props;
    }

    // No application listeners are configured, so the remaining application events have nothing to reach.
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onAppCreateAll(Application application) {
    }

    public void onAppCreate(Application application) {
    }

    public void onTerminate() {
    }

    /**
     * Keeps the listener, then builds the user and pay plug-ins named in plugin_config.properties
     * ("user" / "pay"), each through its (Activity) constructor.
     */
    public void init(Activity activity, U8InitListener listener) {
        this.listener = listener;
        user = (IUser) newPlugin(activity, "user");
        pay = (IPay) newPlugin(activity, "pay");
    }

    private Object newPlugin(Activity activity, String type) {
        try {
            return Class.forName(pluginConfig.getProperty(type)).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + type + " plugin", e);
        }
    }

    public IUser getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    /**
     * The channel reports only its init result here: 1 ok, 2 fail.
     */
    public void onResult(int code, String msg) {
        listener.onInitResult(code, msg);
    }

    /**
     * Takes the channel's {"token","uid","sessid"}; a non-empty token gives login code 4 with a UToken,
     * otherwise code 5.
     */
    public void onLoginResult(String result) {
        JSONObject json = JSONObject.parseObject(result);
        String uid = json.getString("uid");
        String token = json.getString("token");
        if (TextUtils.isEmpty(token)) {
            listener.onLoginResult(5, null);
            return;
        }
        // The U8 user id is a number made from the channel uid.
        int userID = String.valueOf(uid).hashCode() & Integer.MAX_VALUE;
        UToken uToken = new UToken(userID, uid, uid, "u8_" + userID, token, System.currentTimeMillis() / 1000);
        listener.onLoginResult(4, uToken);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    // The channel plug-in takes no permission results.
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
