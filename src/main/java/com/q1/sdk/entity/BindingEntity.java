package com.q1.sdk.entity;

/**
 * <p>Describe: 绑定账号检查结果</p>
 * Answer of profile/bind/check: whether the account to bind has a phone, and that phone.
 */
public class BindingEntity {
    /**
     * No setters: values come only from the parsed answer.
     */
    private boolean isBindMobile;
    private String mobile;

    public boolean isBindMobile() {
        return isBindMobile;
    }

    public String getMobile() {
        return mobile;
    }
}
