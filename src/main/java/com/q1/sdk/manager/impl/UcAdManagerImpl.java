/*
 * Reports launch, exit, registration and payment events to GismSDK, which is configured by an app
 * id, app name and channel read from manifest meta-data. init fails softly: a missing value or
 * library only logs, and mInit stays false, so every reporting method returns at once. onCreate
 * and onDestroy map to app launch and exit. login and the other lifecycle hooks do nothing. Each
 * GismSDK call after init is wrapped, so a runtime exception is printed instead of propagated.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

public class UcAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK";
    // 是否初始化成功
    private boolean  mInit = false;
    @Override
    public void init(Application application) {
        String appId = Q1MetaUtils.getUcAppId();
        String appName = Q1MetaUtils.getUcAppName();
        // The channel reuses the general pid value instead of a key of its own, which is why the
        // log below names Q1_Pid.
        String appChannel = Q1MetaUtils.pid();

        if(TextUtils.isEmpty(appId)){
            Log.d(TAG, "未在AndroidManifest配置 Q1_UC_APPID");
            return;
        }
        if(TextUtils.isEmpty(appName)){
            Log.d(TAG, "未在AndroidManifest配置 Q1_UC_APPNAME");
            return;
        }
        if(TextUtils.isEmpty(appChannel)){
            Log.d(TAG, "未在AndroidManifest配置 Q1_Pid");
            return;
        }
        try {
            // The class probe makes a missing library throw inside the try; the Error catch
            // handles link failures raised by the builder or init.
            Class.forName("com.gism.sdk.GismSDK");
            GismConfig config = GismConfig.newBuilder(application)
                    .appID(appId)
                    .appName(appName)
                    .appChannel(appChannel)
                    .build();
            GismSDK.init(config);
            // Set only after GismSDK.init returns; both catches leave it false.
            mInit = true;
            Log.d(TAG, "[UC SDK初始化成功]");
        } catch (Exception e) {
            Log.d(TAG, "UC SDK没有集成, " + e.getMessage());
        } catch (Error e) {
            Log.d(TAG, "UC SDK集成错误, " + e.getMessage());
        }
    }

    @Override
    public void setPrivacyStatus(int status) {

    }

    @Override
    public void onCreate() {
        if(!mInit) return;
        try {
            // Launch is reported from onCreate, once per create callback, not on each resume.
            GismSDK.onLaunchApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if(!mInit) return;
        try {
            // Exit is reported from onDestroy, so it depends on the host forwarding that callback.
            GismSDK.onExitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(AdParams params) {
    }

    @Override
    public void register(AdParams params) {
        if(!mInit) return;
        boolean registerResult = params.registerResult;
        Log.d(TAG, "uc ad register");
        try {
            // The registration type is the fixed string "q1sdk"; only the success flag comes from
            // params.
            GismSDK.onEvent(
                    GismEventBuilder.onRegisterEvent()
                            .isRegisterSuccess(registerResult)
                            .registerType("q1sdk")
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void purchase(AdParams params) {
        if(!mInit) return;
        double payNum = params.payNum;
        Log.d(TAG, "uc ad purchase");
        try {
            GismSDK.onEvent(
                    GismEventBuilder.onPayEvent()
                            .payAmount(Float.valueOf(payNum+""))// 付费金额
                            .isPaySuccess(true)
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
