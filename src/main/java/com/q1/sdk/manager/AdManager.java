/*
 * Contract for ad-attribution integrations: init with the Application, then login, registration
 * and purchase events taking AdParams, activity lifecycle hooks, permission results, a user id and
 * a privacy status.
 */
package com.q1.sdk.manager;

import android.app.Application;

import com.q1.sdk.entity.AdParams;

public interface AdManager {
    void init(Application application);

    // 登录
    void login(AdParams params);

    // 注册
    void register(AdParams params);

    // 充值
    void purchase(AdParams params);

    void onCreate();

    void onStart();

    void onResume();

    void onStop();

    void onPause();

    void onDestroy();

    // 授权结果
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setUserUniqueId(String uniqueId);

    void setPrivacyStatus(int status);
}
