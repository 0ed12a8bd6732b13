/*
 * Finishes an authentication request. Each outcome shows its message as a toast, records the
 * status and age through UserService, then forwards an AuthResult to the game. Success first shows
 * the welcome view and records status 1 with code 0; failure records status 3 with the server's
 * code. The age given to the constructor is used in both cases.
 */
package com.q1.sdk.callback;

import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.service.UserService;
import com.q1.sdk.utils.Q1ToastUtils;

/**
 * 内部使用认证回调
 */
public class DefaultAuthCallback implements InnerCallback<String> {

    private int age;

    public DefaultAuthCallback(int age) {
        this.age = age;
    }



    /**
     * One AuthResult per callback object, overwritten by each outcome and handed to the game by
     * reference.
     */
    AuthResult result = new AuthResult();

    private void setResult(int errorCode, String message, int age, int status) {
        result.setResult(errorCode);
        result.setMessage(message);
        result.setAge(age);
        Q1ToastUtils.showTips(message);
        //更新认证状态
        UserService userService = ObjectPoolController.getUserService();
        // The status is stored before the game is told, so the game's callback already sees the
        // updated user state.
        userService.updateAuthStatus(status, age);
        //回调给游戏
        CallbackManager.getInstance().onAuthSucceed(result);
    }

    @Override
    public void onFailure(int errCode, String msg) {
        setResult(errCode, msg, age, 3);
    }

    @Override
    public void onSuccess(String data, String finalMsg) {
        ViewManager viewManager = ObjectPoolController.getViewManager();
        viewManager.showWelcome();
        setResult(0, finalMsg, age, 1);
    }
}
