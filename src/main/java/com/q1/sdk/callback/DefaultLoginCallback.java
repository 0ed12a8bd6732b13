/*
 * Finishes a login request. On success it saves the tokens, shows the guest hint, and saves the
 * username and password when both were given. It then saves the login type, reports a register or
 * a login to Advertiser (new users also get a sdkRegister event), and passes the user info to the
 * game. On failure it may save the username as a phone number, opens a phone-login prompt for the
 * two not-bound-phone codes or shows the message otherwise, and always reports the failure. The
 * constructor chosen decides which fields are set; the others stay null or 0.
 */
package com.q1.sdk.callback;

import android.text.TextUtils;

import com.q1.sdk.Advertiser;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.LoginEntity;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.service.UserService;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1ToastUtils;

/**
 * 内部使用登录回调
 */
public class DefaultLoginCallback implements InnerCallback<LoginEntity> {


    /**
     * 默认构造函数
     */
    public DefaultLoginCallback() {}

    /**
     * 登录方式
     * @param loginType 登录方式
     */
    public DefaultLoginCallback(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 登录方式
     *
     * @param username  用户名
     * @param password  用户密码
     */
    public DefaultLoginCallback(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * 登录方式
     *
     * @param username  用户名
     * @param password  用户密码
     * @param loginType 登录方式
     */
    public DefaultLoginCallback(String username, String password, int loginType) {
        this.username = username;
        this.password = password;
        this.loginType = loginType;
    }

    /**
     * Stays 0 when the constructor does not set it, and that 0 is still saved on success.
     */
    private int loginType;
    private String username;
    private String password;

    /**
     * Sends a sdkRegister event keyed by the new user's id.
     */
    private void reportRegister(UserInfo userInfo) {
        EventParams eventParams = new EventParams.Builder()
                .action("sdkRegister")
                .userId(userInfo.getUserId())
                .build();
        Reporter.getInstance().trackUserEvent(eventParams);
    }



    @Override
    public void onFailure(int errCode, String msg) {
        ViewManager viewManager = ObjectPoolController.getViewManager();
        // A username that passes isNumber11 is saved as the phone number even though the login
        // failed.
        if (!TextUtils.isEmpty(username) && MatcherUtils.isNumber11(username)) {
            Q1SpUtils.savePhone(username);
        }
        Q1LogUtils.d("login onFailure errorCode:" + errCode
                + ",msg:" + msg +"，username：" + username);
        // These two codes open the phone-login prompt with the login type instead of a toast; the
        // game is still told of the failure below.
        if (errCode == CommConstants.REQUEST_ERROR_NOT_BIND_PHONE
                || errCode == CommConstants.REQUEST_ERROR_ACCOUNT_NOT_BIND_PHONE) {
            viewManager.showPhoneLoginPrompt(errCode,loginType);
        } else if (!TextUtils.isEmpty(msg)) {
            Q1ToastUtils.showTips(msg);
        }
        // Runs for every error code, after the prompt or toast.
        CallbackManager.getInstance().onLoginFailed(errCode, msg);
    }

    @Override
    public void onSuccess(LoginEntity data, String message) {
        String accessToken = data.getAccessToken();

        UserService userService = ObjectPoolController.getUserService();
        // The tokens are saved first, before the hint, the account save, the type save and the
        // user lookup.
        userService.saveToken(accessToken, data.getRefreshToken());
        //开启游客提示
        ViewManager viewManager = ObjectPoolController.getViewManager();
        viewManager.showGuestHint();

        //用户名和密码都不为空时存储账号密码
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // The account is saved only when both fields are non-empty, stamped with the current
            // time in milliseconds.
            userService.saveAccountInfo(username, password,
                    System.currentTimeMillis());
        }

        Q1LogUtils.d("saveLoginType:"
                + loginType  + ",username：" + username);
        Q1SpUtils.saveLoginType(loginType);

        UserInfo userInfo = userService.getUserInfo();
        // isNewUser chooses between register(true) and login(true); only new users also get the
        // sdkRegister event.
        if (userInfo.isNewUser()) {
            Advertiser.getInstance().register(true);
            reportRegister(userInfo);
        } else {
            Advertiser.getInstance().login(true);
        }
        CallbackManager.getInstance().onLoginSucceed(userService.getUserInfo());
    }

}
