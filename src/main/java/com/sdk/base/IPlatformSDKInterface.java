/*
 * Contract between the host activity and a channel implementation. It covers application and
 * activity creation, the platform id, the game config, the H5 message entry point, back-press and
 * exit handling, and the forwarded activity lifecycle, new-intent, activity-result and permission
 * callbacks.
 */
package com.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sdk.base.models.H5ConfigResponseObject;

/**
 * 平台SDK接口：MainActivity 的生命周期、H5 消息入口(JSBridge.js2Nactive)都经由此接口转给具体渠道实现
 */
public interface IPlatformSDKInterface {

    void onAppCreate(Application application);

    void onCreate(Activity activity);

    String getPid();

    void setGameConfig(H5ConfigResponseObject gameConfig);

    /**
     * H5 消息入口，json 为 H5 发来的原始字符串
     */
    void onReceiveH5Msg(String json);

    boolean hasExitHandle();

    void onBackPressed();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
