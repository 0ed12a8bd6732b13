package com.q1.sdk.entity;

/**
 * <p>Describe: 用户详情</p>
 * Bare answer of profile/detail.
 */
public class GameUserInfo {
    private String userId;
    private String userName;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }
}
