package com.q1.sdk.entity;

/**
 * <p>Describe: 登录结果</p>
 * Gson fills it from the "result" of the login, register and token-refresh answers. The user
 * fields have the same names as the claims in the payload of the access token (a JWT), which
 * UserServiceImpl.saveToken reads back into this class to build the signed-in UserInfo.
 */
public class LoginEntity {
    /**
     * Field names must match both the JSON keys and the token claims. Gson leaves an unmatched
     * field null, false or 0, so a rename fails silently.
     */
    private String accessToken;
    private String refreshToken;
    private String userId;
    private String userName;
    private String mobile;
    private boolean visitor;
    private boolean hasPassword;
    private boolean newUser;
    //    实名状态：1 已认证
    private int realNameStatus;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public boolean isNewUser() {
        return newUser;
    }

    /**
     * 1 means verified; 0 when the answer or claim has no such field.
     */
    public int getRealNameStatus() {
        return realNameStatus;
    }
}
