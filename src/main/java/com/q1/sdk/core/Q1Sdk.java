/*
 * Acts as the single entry point that hosts call for setup, account actions, payment, permissions
 * and activity lifecycle events. init stores the activity and config, starts the common library, a
 * log bridge and the reporter, checks the app id from the manifest, then fetches the managers from
 * ObjectPoolController and sets mInit. Several methods check mInit and return false or do nothing
 * when init has not succeeded. Others, such as login, pay, onPause and onResume, use the manager
 * fields directly and so need a successful init first.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.q1.common.AndroidLibrary;
import com.q1.common.log.DefaultCallback;
import com.q1.common.log.Logger;
import com.q1.sdk.Advertiser;
import com.q1.sdk.bo.PaymentBo;
import com.q1.sdk.callback.CallbackManager;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.manager.DeviceManager;
import com.q1.sdk.manager.OnlineTimeManager;
import com.q1.sdk.manager.PermissionManager;
import com.q1.sdk.manager.UserManager;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.service.ChannelService;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.webview.WebActivity;

public class Q1Sdk {

    /**
     * volatile makes the double-checked locking in sharedInstance safe, so no thread can see a
     * half-built instance.
     */
    private static volatile Q1Sdk sInstance;
    private ChannelService mChannelService;
    private UserManager mUserManager;
    private DeviceManager mDeviceManager;
    private PermissionManager mPermissionManager;
    private ViewManager mViewManager;
    private OnlineTimeManager mOnlineTimeManager;

    private Activity mActivity;
    private Context mApplicationContext;
    private Application mApplication;

    /**
     * Becomes true only after initManager has returned. It gates hasPermission, isSimulator,
     * requestPermissions, setEnvironment and setRaidAndRsid.
     */
    private boolean mInit;
    // 游戏是否已经完成角色登录
    private volatile boolean mIsRoleLogin;

    private SdkConfig mConfig;
    private Q1Configuration mConfiguration;

    private AndroidLibrary mAndroidLibrary;

    private Q1Sdk() {

    }

    /**
     * Needs mApplicationContext, which init sets first, for checkClipboard. The config is fetched
     * asynchronously, so init does not wait for it.
     */
    private void initManager() {
        mChannelService = ObjectPoolController.getChannelService();
        mUserManager = ObjectPoolController.getUserManager();
        mDeviceManager = ObjectPoolController.getDeviceManager();
        mPermissionManager = ObjectPoolController.getPermissionManager();
        mViewManager = ObjectPoolController.getViewManager();
        mChannelService.checkClipboard(mApplicationContext);
        mOnlineTimeManager = ObjectPoolController.getOnlineTimeManager();
        ConfigService configService = ObjectPoolController.getConfigService();
        configService.getConfigAsync();
    }

    /**
     * The outer check avoids taking the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static Q1Sdk sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new Q1Sdk();
                }
            }
        }
        return sInstance;
    }

    public String customizedFunction(String parambox) {
        return null;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Depends on the config stored by init; before init, getConfig returns null.
     */
    public Q1Callback getCallback() {
        return getConfig().getCallback();
    }

    public SdkConfig getConfig() {
        return mConfig;
    }

    public Q1Configuration getConfiguration() {
        // Never returns null. A default object is returned until onResume first assigns one.
        return mConfiguration == null ? new Q1Configuration() : mConfiguration;
    }

    public int getIdAuth() {
        return mUserManager.getIdAuth();
    }

    public int getLogLevel() {
        return 1;
    }

    /**
     * Returns false before init instead of using a permission manager that has not been fetched
     * yet.
     */
    public boolean hasPermission(String... permissions) {
        if (!mInit) {
            return false;
        }

        return mPermissionManager.hasPermission(permissions);
    }

    public void init(Activity activity, SdkConfig config) {
        try {
            // The activity and config are replaced on every call, even a repeated one, before the
            // mInit check. A second call therefore repoints getActivity without setting anything
            // up again.
            mConfig = config;
            mActivity = activity;
            mApplication = activity.getApplication();
            mApplicationContext = activity.getApplicationContext();

            // 重复执行
            if (mInit) {
                return;
            }

            AndroidLibrary.Builder builder = new AndroidLibrary.Builder();
            mAndroidLibrary = builder.builder();
            mAndroidLibrary.init(mApplicationContext);

            // Forwards the common library's debug logs into the SDK's own log.
            Logger.addCallback("Q1COMMON", new DefaultCallback() {
                @Override
                public void d(String tag, String message) {
                    Q1LogUtils.d(message + "");
                }
            });

            // The reporter is set up before the app id check, so it is ready for openSdkError in
            // the catch block when a later step throws.
            Reporter.getInstance().init(mApplicationContext);

            // A missing app id stops init with mInit false and no managers fetched, so a later
            // init call runs the whole sequence again.
            if (TextUtils.isEmpty(Q1MetaUtils.appId())) {
                Q1LogUtils.d("Init failed, please set your app id in AndroidManifest.xml");
                mInit = false;
                return;
            }

            Reporter.getInstance().onCreate();

            Advertiser.getInstance().init(mApplication);

            initManager();
            Q1LogUtils.d("Init succeed");

            // An exception in initManager skips this line, leaving mInit false so that init can be
            // retried.
            mInit = true;

            Reporter.getInstance().openSdk();
        } catch (Exception e) {
            Reporter.getInstance().openSdkError("msg=" + e.getMessage());
            Q1LogUtils.d("Init failed, " + e.getMessage());
            mInit = false;
        }
    }

    public boolean isDebug() {
        // Needs init to have stored a config; before that, mConfig is null.
        return mConfig.getEnvironment() == 4;
    }

    public boolean isRoleLogin() {
        return mIsRoleLogin;
    }

    public boolean isSimulator() {
        if (!mInit) {
            return false;
        }
        return mDeviceManager.isSimulator();
    }

    /**
     * Not gated by mInit, so it requires a successful init.
     */
    public void login() {
        mUserManager.login();
    }

    public void logout() {
        mUserManager.logout();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry a payment object are dispatched; requestCode and resultCode are
        // not used.
        if (data != null && data.hasExtra(CommConstants.KEY_PAYMENT_BO)) {
            CallbackManager.getInstance().dispatchPaymentResult((PaymentBo) data.getParcelableExtra(CommConstants.KEY_PAYMENT_BO));
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onDestroy() {
        Reporter.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {

    }

    public void onPause() {
        // Uses mOnlineTimeManager without an mInit check, so init must have succeeded before
        // lifecycle calls arrive.
        mOnlineTimeManager.onPause();
        Reporter.getInstance().onPause();
        Advertiser.getInstance().onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Advertiser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        Reporter.getInstance().onRestart();
    }

    public void onResume() {
        // A new Q1Configuration replaces the old one on every resume.
        mConfiguration = new Q1Configuration();
        mOnlineTimeManager.onResume();
        Reporter.getInstance().onResume();
        Advertiser.getInstance().onResume();
    }

    public void onStart() {
        Reporter.getInstance().onStart();
    }

    public void onStop() {
        Reporter.getInstance().onStop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void openLink(String url, boolean hasCloseIcon) {
        WebActivity.launch(mActivity, url, hasCloseIcon);
    }

    public void pay(PayParams params) {
        mViewManager.showPayCenter(params);
    }

    public void register() {
        mUserManager.register();
    }

    public void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        if (!mInit) {
            return;
        }
        mPermissionManager.requestPermissions(permissions, callback);
    }

    public void setEnvironment(int environment) {
        // Ignored before init because mConfig may not be set yet.
        if (!mInit) {
            return;
        }
        Q1LogUtils.d("setEnvironment: " + environment);
        mConfig.setEnvironment(environment);
    }

    public void setRaidAndRsid(String radid, String rsid) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d("setRaidAndRsid, radid:  " + radid + ", rsid: " + rsid);
        mChannelService.setRadidAndRsid(radid, rsid);
    }

    public void setRoleLogin(boolean isRoleLogin) {
        mIsRoleLogin = isRoleLogin;
    }

    public boolean shouldShowChannelPrivacyPolicy() {
        return Q1SpUtils.shouldShowChannelPrivacyPolicy();
    }

    public void showChannelPrivacyPolicy(final PrivacyPolicyCallback callback) {
        // Runs on the UI thread of the activity stored by the most recent init call.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewManager viewManager = ObjectPoolController.getViewManager();
                viewManager.showChannelPrivacyPolicy(callback);
            }
        });
    }

    public void showPrivacyPolicyView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConfigService configService = ObjectPoolController.getConfigService();
                // Opens the agreement URL from the config service in WebActivity, with the close
                // icon enabled.
                WebActivity.launch(mActivity, configService.getGlacierAgreementUrl(), true);
            }
        });
    }

    public void switchAccount() {
        mUserManager.switchAccount();
    }
}
