/*
 * Reports lifecycle, login, registration and purchase events to the AppLog SDK, which is
 * configured by an app id from manifest meta-data. init keeps the Application for the pause and
 * resume calls and checks that AppLog's InitConfig class is present. initTouTiao then builds the
 * config, starts AppLog and sets mInit. Every reporting method returns early while mInit is false,
 * so a missing app id or library leaves the class inert. onCreate, onStart, onStop, onDestroy and
 * setPrivacyStatus do nothing.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 头条流量广告实现类
 */
public class ToutiaoAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK";
    // application 上下文
    private Application mApplication;
    // 是否初始化成功
    private boolean mInit = false;

    @Override
    public void init(Application application) {
        // Stored before the app-id check, so it is kept even when initialisation is skipped; only
        // onPause and onResume use it.
        mApplication = application;
        String appId = Q1MetaUtils.toutiaoAppId();
        if(TextUtils.isEmpty(appId)){
            Log.d(TAG, "未在AndroidManifest配置 Q1_TOUTIAO_APPID");
            return;
        }
        try {
            // Probing the class first makes a missing library fail here, inside the try, rather
            // than at the first AppLog call.
            Class.forName("com.bytedance.applog.InitConfig");
            initTouTiao(appId, application);
        } catch (Exception e) {
            Log.d(TAG, "头条SDK没有集成, " + e.getMessage());
            // Clearing the flag disables reporting if a repeated init fails after an earlier one
            // succeeded.
            mInit = false;
        } catch (Error e) {
            mInit = false;
            Log.d(TAG, "头条SDK集成出错, " + e.getMessage());
        }

    }

    @Override
    public void setPrivacyStatus(int status) {

    }

    @Override
    public void setUserUniqueId(String uniqueId) {
        if(!mInit)return;
        AppLog.setUserUniqueID(uniqueId);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
        if(!mInit)return;
        // AppLog pause and resume are driven by the stored Application, not by the current
        // activity.
        AppLog.onPause(mApplication);

    }

    @Override
    public void onResume() {
        if(!mInit)return;
        AppLog.onResume(mApplication);
    }

    @Override
    public void login(AdParams params) {
        if(!mInit)return;
        Log.d(TAG, "toutiao login");
        // Login is reported through onEventRegister under the name sdkLogin; register below makes
        // the same call with sdkRegister, so the two differ only by that name.
        GameReportHelper.onEventRegister("sdkLogin", params.loginResult);
    }

    @Override
    public void register(AdParams params) {
        if(!mInit)return;
        Log.d(TAG, "toutiao register");
        GameReportHelper.onEventRegister("sdkRegister", params.registerResult);
    }


    @Override
    public void purchase(AdParams params) {
        if(!mInit)return;
        double payNum = params.payNum;
        Log.d(TAG, "toutiao setPurchase： " + payNum);
        // Only the amount varies: the item fields are empty, the quantity is 1, the currency is ¥
        // and success is always true; the int cast truncates, so 6.99 is sent as 6.
        GameReportHelper.onEventPurchase("", "", "", 1, "", "¥", true, (int) payNum);
    }

    /**
     * 初始化头条 SDK
     *
     * @param appId   头条 appId
     * @param context Android 上下文
     */
    private void initTouTiao(String appId, Application context) {
        Log.d(TAG, "initTouTiao aid:" + appId);
        final InitConfig config = new InitConfig(appId, "toutiao");
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable e) {
                // e may be null; string concatenation then prints "null" instead of throwing.
                Log.d(TAG, msg + ", " + e);
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(context, config);
        Log.d(TAG, "[头条初始化成功, 5.3.0 ]");
        // Set last, so an exception from any step above leaves mInit false, and init catches it.
        mInit = true;
    }
}
