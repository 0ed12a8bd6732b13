/*
 * Login result: the base code and message plus the signed-in user's info, which is null until set.
 */
package com.q1.sdk.entity;

/**
 * 登录结果
 */
public class LoginResult extends BaseResult {
    private UserInfo mUserInfo;

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }
}
