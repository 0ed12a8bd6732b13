/*
 * Delivers SDK outcomes to the game, with one method each for login, payment, real-name
 * authentication and account binding; each result carries a result code and message.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;

/**
 * 游戏接收 SDK 结果的回调，通过 SdkConfig.Builder.callback 传入
 */
public interface Q1Callback {
    void onLoginCallback(LoginResult result);

    void onPaymentCallback(PaymentResult result);

    void onAuthCallback(AuthResult result);

    void onBindingCallback(BindingResult result);
}
