/*
 * Runs the user-facing account flows by combining the session stored in UserService with screens
 * from ViewManager. login shows the login screen when no token is stored; otherwise it refreshes
 * the session over HTTP. On success it saves the new tokens, reports a registration or a login to
 * Advertiser depending on whether the user is new, and notifies CallbackManager. Both
 * collaborators are taken from ObjectPoolController when the instance is built. logout wipes
 * shared preferences and the cached user-info file.
 */
package com.q1.sdk.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.util.SpUtils;
import com.q1.sdk.R;
import com.q1.sdk.Advertiser;
import com.q1.sdk.callback.CallbackManager;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.LoginEntity;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.manager.UserManager;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.service.UserService;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;

import java.io.File;

/**
 * 用户管理器具体实现
 */
public class UserManagerImpl implements UserManager {

    public static final String TAG = "UserManager";

    /**
     * Fetched once at construction; the refresh callback gets the service from the pool again
     * instead of using this field.
     */
    private UserService mUserService = ObjectPoolController.getUserService();

    private ViewManager mViewManager = ObjectPoolController.getViewManager();

    /**
     * The path is the app cache directory plus userinfo.cache, so Q1Sdk must already hold an
     * application context.
     */
    private File getUserInfoFile() {
        Context appContext = Q1Sdk.sharedInstance().getApplicationContext();
        File fileDir = appContext.getCacheDir();
        return new File(fileDir, "userinfo.cache");
    }



    @Override
    public void login() {
        String token = mUserService.getToken();

        // 检查token
        if (TextUtils.isEmpty(token)) {
            mViewManager.showLogin();

        } else {
            HttpHelper.refreshSession(new InnerCallback<LoginEntity>() {

                @Override
                public void onSuccess(LoginEntity entity, String msg) {
                    String newToken = entity.getAccessToken();
                    UserService userService = ObjectPoolController.getUserService();
                    // Both tokens are saved before any user info is read, so later requests use
                    // the refreshed session.
                    userService.saveToken(newToken,entity.getRefreshToken());
                    ObjectPoolController.getViewManager().showGuestHint();
                    // A new user is reported to Advertiser as a successful registration and any
                    // other user as a successful login, never both.
                    if (userService.getUserInfo().isNewUser()) {
                        Advertiser.getInstance().register(true);
                    }else{
                        Advertiser.getInstance().login(true);
                    }
                    CallbackManager.getInstance().onLoginSucceed(userService.getUserInfo());
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure the old token stays stored; the user goes back to the login
                    // screen with a session-invalid toast.
                    mViewManager.showLogin();
                    Q1ToastUtils.showTips(ResUtils.getString(R.string.login_error_hint_session_valid));
                }
            }, false);
        }
    }


    @Override
    public void register() {
        mViewManager.showAccountRegister(false);
    }

    @Override
    public void authId() {
        mViewManager.showAuthenticationHint();
    }

    @Override
    public void bindAccount() {
        mViewManager.showBindAccount();
    }

    @Override
    public void switchAccount() {
        mViewManager.showLogin();
    }

    @Override
    public int getIdAuth() {
        UserInfo userInfo = mUserService.getUserInfo();
        // With no stored user info the status is 0.
        if (userInfo == null) {
            return 0;
        }
        return userInfo.getReadNameStatus();
    }

    @Override
    public void logout() {
        // The preferences are cleared first; the result of the file delete is ignored, so a
        // missing cache file does not matter.
        SpUtils.clear();
        getUserInfoFile().delete();
    }

}
