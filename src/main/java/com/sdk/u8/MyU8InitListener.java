/*
 * Turns U8 platform callbacks into JSON messages for the H5 layer, sent through the
 * U8PlatformMsgHandler passed in. Login and account-switch results go out on message id 0, pay
 * results on id 1 and logout on id 5. Init results are only logged, and single-pay, product-query
 * and generic results are ignored. onLoginResult and onPayResult map the platform's result codes
 * onto the codes the H5 side receives.
 */
package com.sdk.u8;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.sdk.utils.MyLogUtils;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.util.List;

public class MyU8InitListener implements U8InitListener {
    private static final String TAG = "MyU8InitListener";
    private U8PlatformMsgHandler platformMsgHandler;
    private final Activity mainActivity;

    public MyU8InitListener(Activity activity, U8PlatformMsgHandler u8PlatformMsgHandler) {
        this.mainActivity = activity;
        this.platformMsgHandler = u8PlatformMsgHandler;
    }

    /**
     * code and error are always sent. With a null token, only empty userId and session are added,
     * so H5 still gets those two keys. The userId is sent as a string.
     */
    private void handleLoginCallback(int code, String msg, UToken token) {
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("error", msg);

        if (token != null) {
            data.put("userId", String.valueOf(token.getUserID()));
            data.put("session", token.getToken());
            data.put("sdkUserId", token.getSdkUserID());
            data.put("sdkUserName", token.getSdkUsername());
            data.put("userName", token.getUsername());
            data.put("timestamp", token.getTimestamp());
        } else {
            data.put("userId", "");
            data.put("session", "");
        }

        sendMessageToH5(0, data);
    }

    private void handlePayCallback(int code, String msg) {
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("msg", msg);

        sendMessageToH5(1, data);
    }

    private void sendMessageToH5(int nativeCall, JSONObject data) {
        platformMsgHandler.sendMessageToH5(nativeCall, data);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInitResult(int code, String msg) {
        MyLogUtils.d(TAG, "init result.code:" + code + ";msg:" + msg);
    }

    @Override
    public void onLoginResult(int code, UToken uToken) {
        MyLogUtils.i(TAG, "onLoginResult: code:" + code + " data:" + uToken);
        // Only codes 4 and 5 reach H5: 4 becomes code 0 with an empty error, and 5 becomes code 1.
        // Any other code is only logged.
        switch (code) {
            case 4:
                MyLogUtils.d(TAG, "登录成功,进入游戏");
                handleLoginCallback(0, "", uToken);
                break;
            case 5:
                handleLoginCallback(1, "onLoginResult:unknown", uToken);
                break;
        }
    }

    @Override
    public void onLogout() {
        sendMessageToH5(5, new JSONObject());
    }

    @Override
    public void onResult(int code, String msg) {
        // Not Use
    }

    @Override
    public void onSinglePayResult(int code, U8Order u8Order) {
        // Not Use
    }

    @Override
    public void onPayResult(int code, String msg) {
        MyLogUtils.i("U8SDK", "pay result. code:" + code + ";msg:" + msg);
        // Maps platform pay codes to H5 codes: 10 becomes 0, 33 becomes 1001, and both 11 and 34
        // become 1002. Unlisted codes send nothing.
        switch (code) {
            case 10:
                handlePayCallback(0, "支付成功");
                break;
            case 11:
                handlePayCallback(1002, "支付失败");
                break;
            case 33:
                handlePayCallback(1001, "支付取消");
                break;
            case 34:
                handlePayCallback(1002, "未知错误");
                break;
        }
    }

    @Override
    public void onProductQueryResult(List<ProductQueryResult> list) {
        // Not Use
    }

    @Override
    public void onSwitchAccount(UToken uToken) {
        MyLogUtils.i(TAG, "onSwitchAccount");
        // Reported the same way as a successful login, with code 0 and the new token.
        handleLoginCallback(0, "", uToken);
    }
}
