/*
 * Forwards page resume and pause, registration and purchase events to Kuaishou's TurboAgent. This
 * happens only once init has found the app id and name in the manifest and the library on the
 * classpath. Other methods that call TurboAgent check mInit first and catch exceptions. login,
 * onCreate, onStart, onStop, onDestroy and setPrivacyStatus do nothing.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

public class KuaishouAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK";

    /**
     * Becomes true only after TurboAgent.init returns; while it is false, every reporting method
     * is inert.
     */
    private boolean mInit = false;

    @Override
    public void init(Application application) {
        String appId = Q1MetaUtils.getKuaishouAppId();
        String appName = Q1MetaUtils.getKuaishouAppName();
        if (TextUtils.isEmpty(appId)) {
            Log.d(TAG, "未在AndroidManifest配置 Q1_KUAISHOU_APPID");
            return;
        }

        if (TextUtils.isEmpty(appName)) {
            Log.d(TAG, "未在AndroidManifest配置 Q1_KUAISHOU_APPNAME");
            return;
        }

        // The class probe turns a missing library into a caught exception. The Error branch
        // catches linkage failures from the builder or from init.
        try {
            Class.forName("com.kwai.monitor.log.TurboAgent");
            // The channel is fixed to kuaishou and debug output is always enabled.
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(application)
                    .setAppId(appId)
                    .setAppName(appName)
                    .setAppChannel("kuaishou")
                    .setEnableDebug(true)
                    .build());

            mInit = true;
            Log.d(TAG, "[快手SDK初始化成功]");
        } catch (Exception e) {
            Log.d(TAG, "快手SDK没有集成, " + e.getMessage());
        } catch (Error e) {
            Log.d(TAG, "快手SDK集成错误, " + e.getMessage());
        }
    }

    /**
     * Login events are not reported to this SDK.
     */
    @Override
    public void login(AdParams params) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (!mInit) return;
        try {
            TurboAgent.onPageResume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        if (!mInit) return;
        try {
            TurboAgent.onPagePause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void purchase(AdParams params) {
        if (!mInit) return;
        Log.d(TAG, "tencent ad purchase");
        try {
            // payNum is passed unchanged, so a payNum of 6 is reported as 6.
            TurboAgent.onOrderPayed(params.payNum);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void register(AdParams params) {
        if (!mInit) return;
        Log.d(TAG, "kuaishou ad register");
        try {
            TurboAgent.onRegister();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setPrivacyStatus(int status) {

    }
}
