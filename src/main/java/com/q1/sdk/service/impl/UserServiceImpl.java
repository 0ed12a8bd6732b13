package com.q1.sdk.service.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.common.util.FileIOUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.AccountInfo;
import com.q1.sdk.entity.LoginEntity;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.service.UserService;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.TimeUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Tokens live in the SDK prefs, the signed-in user in cacheDir/userinfo.cache and the accounts
 * saved on this device in cacheDir/accountinfo.cache. The user is built from the claims of the
 * access token (a JWT) each time saveToken is called. Logout clears the prefs and the user file;
 * the saved accounts stay.
 */
public class UserServiceImpl implements UserService {
    public static final String TAG = "UserService";

    private File getCacheFile(String name) {
        return new File(Q1Sdk.sharedInstance().getApplicationContext().getCacheDir(), name);
    }

    @Override
    public String getAccessToken() {
        return Q1SpUtils.getAccessToken();
    }

    @Override
    public AccountInfo getAccountInfo() {
        return (AccountInfo) FileIOUtils.readObject(getCacheFile("accountinfo.cache"));
    }

    @Override
    public String getRefreshToken() {
        return Q1SpUtils.getRefreshToken();
    }

    @Override
    public String getToken() {
        return getAccessToken();
    }

    @Override
    public UserInfo getUserInfo() {
        return (UserInfo) FileIOUtils.readObject(getCacheFile("userinfo.cache"));
    }

    /**
     * A user who has saved an account on this device before.
     */
    @Override
    public boolean isOldUser() {
        AccountInfo accountInfo = getAccountInfo();
        return accountInfo != null && !accountInfo.getAccountList().isEmpty();
    }

    @Override
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(getToken()) && getUserInfo() != null;
    }

    @Override
    public boolean isVisitor() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isVisitor();
    }

    @Override
    public UserInfo latestUserInfo() {
        return getUserInfo();
    }

    /**
     * Keeps the account with its password and login time; an account saved again replaces the
     * old entry.
     */
    @Override
    public void saveAccountInfo(String username, String password, long time) {
        AccountInfo accountInfo = getAccountInfo();
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }
        AccountInfo.Account account = new AccountInfo.Account();
        account.setUsername(username);
        account.setPassword(password);
        account.setTime(TimeUtils.format(new Date(time)));
        accountInfo.getAccountList().remove(account);
        accountInfo.getAccountList().add(account);
        FileIOUtils.writeObject(accountInfo, getCacheFile("accountinfo.cache"));
    }


    @Override
    public void saveToken(String accessToken, String refreshToken) {
        Q1SpUtils.saveAccessToken(accessToken);
        Q1SpUtils.saveRefreshToken(refreshToken);
        // The claims are the JSON in the second, base64url part of the token.
        String claims = new String(Base64.decode(accessToken.split("\\.")[1], Base64.URL_SAFE),
                StandardCharsets.UTF_8);
        LoginEntity entity = GsonUtils.toBean(claims, LoginEntity.class);
        Q1SpUtils.saveUserId(entity.getUserId());
        UserInfo info = new UserInfo();
        info.setSession(accessToken);
        info.setUserId(entity.getUserId());
        info.setUserName(entity.getUserName());
        info.setMobileNumber(entity.getMobile());
        info.setBindMobile(!TextUtils.isEmpty(entity.getMobile()));
        info.setVisitor(entity.isVisitor());
        info.setPassWord(entity.isHasPassword());
        info.setNewUser(entity.isNewUser());
        info.setReadNameStatus(entity.getRealNameStatus());
        saveUserInfo(info);
    }

    @Override
    public void saveUserInfo(UserInfo info) {
        FileIOUtils.writeObject(info, getCacheFile("userinfo.cache"));
    }

    /**
     * Only the auth status is kept; DefaultAuthCallback passes the age as the second value.
     */
    @Override
    public void updateAuthStatus(int authStatus, int age) {
        UserInfo info = getUserInfo();
        info.setReadNameStatus(authStatus);
        saveUserInfo(info);
    }

    @Override
    public void deleteAccount(AccountInfo.Account account) {
        AccountInfo accountInfo = getAccountInfo();
        accountInfo.getAccountList().remove(account);
        FileIOUtils.writeObject(accountInfo, getCacheFile("accountinfo.cache"));
    }

}
