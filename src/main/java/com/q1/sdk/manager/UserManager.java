/*
 * Contract for account flows such as login, registration, switching, logout and binding, plus
 * authId and getIdAuth.
 */
package com.q1.sdk.manager;

public interface UserManager {
    void authId();

    /**
     * 登录
     */
    void login();

    /**
     * 注册
     */
    void register();

    /**
     * 切换账号
     */
    void switchAccount();

    /**
     * 退出登录
     */
    void logout();

    /**
     * 绑定账号
     */
    void bindAccount();

    int getIdAuth();
}
