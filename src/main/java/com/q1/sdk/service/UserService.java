/*
 * Declares the user session store: the access and refresh tokens, saved username and password with
 * a time value, the current UserInfo, and the AccountInfo holding saved accounts. It also answers
 * whether the user is a visitor, is an old user, or has a valid session. It deletes a saved
 * account, fetches the latest user info, and updates the auth status together with age.
 */
package com.q1.sdk.service;

import com.q1.sdk.entity.AccountInfo;
import com.q1.sdk.entity.UserInfo;

public interface UserService {
    /**
     * 是否为游客
     */
    boolean isVisitor();

    /**
     * 是否是老用户
     */
    boolean isOldUser();

    /**
     * 保存AccessToken 和 RefreshToken
     */
    void saveToken(String accessToken, String refreshToken);

    /**
     * 获取当前Token
     */
    String getToken();

    /**
     * 保存账户信息
     */
    void saveAccountInfo(String username, String password, long time);

    /**
     * 保存用户信息
     */
    void saveUserInfo(UserInfo userInfo);

    /**
     * 获取用户信息
     */
    UserInfo getUserInfo();

    /**
     * 获取RefreshToken
     */
    String getRefreshToken();

    /**
     * 获取AccessToken
     */
    String getAccessToken();

    /**
     * 获取账户信息
     */
    AccountInfo getAccountInfo();

    /**
     * 删除对应账号
     */
    void deleteAccount(AccountInfo.Account account);

    /**
     * 会话是否有效
     */
    boolean isSessionValid();

    /**
     * 获取最新用户信息
     */
    UserInfo latestUserInfo();

    /**
     * 更新authStatus
     */
    void updateAuthStatus(int authStatus, int age);
}
