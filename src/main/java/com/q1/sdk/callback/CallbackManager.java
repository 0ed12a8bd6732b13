/*
 * Routes SDK outcomes to the game's Q1Callback. The callback is fetched from Q1Sdk on every call,
 * so one registered later is still used. Payment results are posted to the UI thread through a
 * bolts Task, while auth, binding and login results run on the caller's thread. Every method
 * returns without doing anything when no callback is registered, so outcomes reported before
 * registration are dropped.
 */
package com.q1.sdk.callback;

import bolts.Task;

import com.q1.sdk.R;
import com.q1.sdk.bo.PaymentBo;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.ResUtils;

import java.util.concurrent.Callable;

/**
 * 内部到外部的Q1Callback回调管理类
 */
public class CallbackManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CallbackManager sInstance;

    private Q1Callback getCallback(){
        return Q1Sdk.sharedInstance().getCallback();
    }

    private CallbackManager() {
    }

    /**
     * The lock is taken only while no instance exists yet; the second null check stops two racing
     * threads from each creating one.
     */
    public static CallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (CallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 分发支付结果
     *
     * @param code 支付结果码
     * @param message 提示信息
     */
    public void dispatchPaymentResult(final int code, final String message) {
        Q1LogUtils.d("dispatchPaymentResult(): code = ["
                + code + "], message = [" + message + "]");
        final Q1Callback callback = getCallback();
        final PaymentResult paymentResult = new PaymentResult();
        paymentResult.setMessage(message);
        paymentResult.setResult(code);
        // The result is built before this check and thrown away when no callback is registered.
        if (callback == null) {
            return;
        }
        // Task.call with UI_THREAD_EXECUTOR runs onPaymentCallback on the main thread. An
        // exception it throws is captured in the returned Task, which is not kept, so it does not
        // reach this caller.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                callback.onPaymentCallback(paymentResult);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 分发支付结果
     *
     * @param paymentBo 支付结果
     */
    public void dispatchPaymentResult(PaymentBo paymentBo) {
        // The flag is set before dispatching, so a second call with the same object is ignored,
        // even when the first call found no callback.
        if (paymentBo.hasDispatch) {
            return;
        }
        paymentBo.hasDispatch = true;
        dispatchPaymentResult(paymentBo.code, paymentBo.message);
    }

    /**
     * 认证成功的回调
     *
     * @param result 认证结果
     */
    public void onAuthSucceed(AuthResult result) {
        Q1Callback callback = Q1Sdk.sharedInstance().getCallback();
        if (callback == null) {
            return;
        }
        callback.onAuthCallback(result);
    }


    /**
     * 绑定账号回调
     *
     * @param result 结果
     */
    public void onBindingAccountResult(BindingResult result) {
        Q1Callback callback = Q1Sdk.sharedInstance().getCallback();
        if (callback == null) {
            return;
        }
        callback.onBindingCallback(result);
    }

    /**
     * 登录失败的回调
     * @param errCode errCode
     * @param message message
     */
    public void onLoginFailed(int errCode, String message) {
        Q1Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        LoginResult result = new LoginResult();
        result.setResult(errCode);
        result.setMessage(message);
        callback.onLoginCallback(result);
    }

    /**
     * 登录成功
     */
    public void onLoginSucceed(UserInfo userInfo) {
        Q1Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        String message = ResUtils.getString(R.string.q1_login_response_success);
        LoginResult result = new LoginResult();
        // 0 is the success code, the same value the Default callbacks pass for success.
        result.setResult(0);
        result.setMessage(message);
        result.setUserInfo(userInfo);
        callback.onLoginCallback(result);
    }

    /**
     * 登录取消
     */
    public void onLoginCancel() {
        Q1Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        LoginResult result = new LoginResult();
        // A cancel is reported with its own code, CODE_LOGIN_CANCEL, so the game can tell it apart
        // from success (0) and from server errors.
        result.setResult(CommConstants.CODE_LOGIN_CANCEL);
        result.setMessage(ResUtils.getString(R.string.q1_login_response_cancal));
        callback.onLoginCallback(result);
    }
}
