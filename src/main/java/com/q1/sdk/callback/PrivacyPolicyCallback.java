/*
 * Tells the caller whether the user agreed to or refused the privacy policy.
 */
package com.q1.sdk.callback;

/**
 * 渠道隐私协议回调
 */
public interface PrivacyPolicyCallback {
    void onAgreed();

    void onRefused();
}
