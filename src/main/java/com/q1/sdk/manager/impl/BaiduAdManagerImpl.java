/*
 * Reports login, registration and purchase events to the Baidu action SDK, and forwards permission
 * results and privacy status to it. This happens only after init has found both manifest values
 * and the library. Every other method here checks mInit first, so missing configuration or a
 * missing library makes them no-ops instead of failures.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK";

    /**
     * Set only after BaiduAction.init returns. It stays false when either manifest value is
     * missing or the library is absent.
     */
    private boolean mInit = false;

    @Override
    public void init(Application application) {
        long userActionSetId = Q1MetaUtils.getBaiduUserActionSetId();
        String appSecret = Q1MetaUtils.getBaiduAppSecret();
        // Non-positive set ids are rejected before the library is touched, leaving mInit false.
        if (userActionSetId <= 0) {
            Log.d(TAG, "未在AndroidManifest配置 Q1_BAIDU_SET_ID");
            return;
        }

        if (TextUtils.isEmpty(appSecret)) {
            Log.d(TAG, "未在AndroidManifest配置 Q1_BAIDU_APP_SECRET");
            return;
        }

        try {
            // Probing the class first turns an absent library into a caught exception. The Error
            // branch also catches linkage errors raised by the calls below.
            Class.forName("com.baidu.mobads.action.BaiduAction");
            BaiduAction.init(application, userActionSetId, appSecret);
            BaiduAction.setActivateInterval(application, 7);
            BaiduAction.setPrintLog(true);
            mInit = true;
            Log.d(TAG, "[Baidu SDK初始化成功]");
        } catch (Exception e) {
            Log.d(TAG, "Baidu SDK没有集成, " + e.getMessage());
        } catch (Error error) {
            Log.d(TAG, "Baidu SDK没有集成, " + error.getMessage());
        }

    }

    @Override
    public void login(AdParams params) {
        if (!mInit) return;

        try {
            JSONObject object = new JSONObject();
            object.put("isSuccess", params.loginResult);
            BaiduAction.logAction("LOGIN", object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class is notified even when Baidu is not initialized.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!mInit) return;
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void purchase(AdParams params) {
        if (!mInit) return;

        try {
            JSONObject object = new JSONObject();
            // payNum is multiplied by 100 before sending, so a payNum of 6 is reported as 600.
            object.put("purchase_money", params.payNum * 100);
            BaiduAction.logAction("PURCHASE", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void register(AdParams params) {
        if (!mInit) return;

        try {
            JSONObject object = new JSONObject();
            object.put("isSuccess", params.registerResult);
            BaiduAction.logAction("REGISTER", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrivacyStatus(int status) {
        if (!mInit) return;
        // Only status 1 passes through as 1; every other value, including 0, is sent as -1.
        if (status == 1) {
            BaiduAction.setPrivacyStatus(1);
        } else {
            BaiduAction.setPrivacyStatus(-1);
        }
    }
}
