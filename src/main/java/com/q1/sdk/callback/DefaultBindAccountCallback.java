/*
 * Turns a bind-account response into a BindingResult for the game and shows its message as a
 * toast. Success reports code 0 and then closes the current dialog; failure passes the server's
 * code and leaves the dialog open.
 */
package com.q1.sdk.callback;

import com.q1.sdk.controller.DialogController;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.utils.Q1ToastUtils;

/**
 * 内部使用绑定账号回调
 */
public class DefaultBindAccountCallback implements InnerCallback<String> {
    BindingResult result = new BindingResult();

    private void setResult(int errCode, String msg) {
        result.setResult(errCode);
        result.setMessage(msg);
        Q1ToastUtils.showTips(msg);
        CallbackManager.getInstance().onBindingAccountResult(result);
    }

    @Override
    public void onFailure(int errCode, String msg) {
        setResult(errCode, msg);
    }

    @Override
    public void onSuccess(String data, String message) {
        setResult(0, message);
        // The dialog is closed only after the game has been given the result.
        DialogController.getInstance().close();
    }
}
