package com.q1.sdk.service.impl;

import com.q1.sdk.entity.AccountInfo;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.service.UserService;

/**
 * Every query returns null or false, and the save, update and delete methods do nothing. Because
 * of this, AccountServiceImpl sees no accounts when this implementation is used.
 */
public class UserServiceImpl implements UserService {
    public static final String TAG = "UserService";

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public AccountInfo getAccountInfo() {
        return null;
    }

    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public UserInfo getUserInfo() {
        return null;
    }

    @Override
    public boolean isOldUser() {
        return false;
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    public UserInfo latestUserInfo() {
        return null;
    }

    @Override
    public void saveAccountInfo(String mobile, String ssoToken, long userId) {

    }


    @Override
    public void saveToken(String accessToken, String refreshToken) {

    }

    @Override
    public void saveUserInfo(UserInfo info) {

    }

    @Override
    public void updateAuthStatus(int isAuth, int authType) {

    }

    @Override
    public void deleteAccount(AccountInfo.Account account) {

    }

}
