/*
 * Forwards app start, login, registration and purchase events to the GDTAction reporting SDK,
 * which is configured from manifest meta-data. init reads an action-set id and a secret, checks
 * that GDTAction is on the classpath and initialises it. Only then is mInit set. Every reporting
 * method returns early while mInit is false, so an absent or unconfigured SDK turns all calls into
 * no-ops instead of crashes.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK";
    // 是否初始化成功
    private boolean mInit = false;

    @Override
    public void init(Application application) {
        String userActionSetId = Q1MetaUtils.getTencentUserActionSetId();
        String secretKey = Q1MetaUtils.getTencentAppSecret();

        if (TextUtils.isEmpty(userActionSetId)) {
            Log.d(TAG, "未在AndroidManifest配置 Q1_TENCENT_SET_ID");
            return;
        }
        if (TextUtils.isEmpty(secretKey)) {
            Log.d(TAG, "未在AndroidManifest配置 Q1_TENCENT_APP_SECRET");
            return;
        }
        try {
            // Loading the class by name first turns a missing library into a caught
            // ClassNotFoundException; the Error catch covers link failures such as
            // NoClassDefFoundError from the GDTAction call.
            Class.forName("com.qq.gdt.action.GDTAction");
            GDTAction.init(application, userActionSetId, secretKey);
            // Set only after GDTAction.init returns; nothing in this class resets it.
            mInit = true;
            Log.d(TAG, "[广点通SDK初始化成功]");
        } catch (Exception e) {
            Log.d(TAG, "广点通SDK没有集成, " + e.getMessage());
        } catch (Error e) {
            Log.d(TAG, "广点通SDK没有集成, " + e.getMessage());
        }
    }

    @Override
    public void setPrivacyStatus(int status) {

    }

    @Override
    public void setUserUniqueId(String uniqueId) {
        if(!mInit)return;
        GDTAction.setUserUniqueId(uniqueId);
    }

    @Override
    public void onResume(){
        if(!mInit)return;
        // Logged on every resume, not only the first one.
        GDTAction.logAction("START_APP");
    }

    @Override
    public void login(AdParams params) {
        if(!mInit)return;
        // The login result is passed through as a success flag, so failed logins are reported too.
        boolean loginResult = params.loginResult;
        Log.d(TAG, "tencent ad login");
        ActionUtils.onLogin("sdkLogin", loginResult);
    }

    @Override
    public void register(AdParams params) {
        if(!mInit)return;
        boolean registerResult = params.registerResult;
        Log.d(TAG, "tencent ad register");

        try {
            JSONObject actionParams = new JSONObject();
            actionParams.put("isSuccess", registerResult);
            GDTAction.logAction("REGISTER", actionParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void purchase(AdParams params) {
        if(!mInit)return;
        double payNum = params.payNum;
        Log.d(TAG, "tencent ad purchase");
        try {

            JSONObject actionParams = new JSONObject();
            // payNum is multiplied by 100 before reporting; for example, payNum 6.0 is sent as
            // value 600.0.
            actionParams.put("value", payNum*100);
            GDTAction.logAction("PURCHASE", actionParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
