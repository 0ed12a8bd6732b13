/*
 * Result code and message shared by the login, payment, authentication and binding results; they
 * stay 0 and null until set.
 */
package com.q1.sdk.entity;

/**
 * 回调结果：结果码与提示信息
 */
public class BaseResult {
    private int mResult;
    private String mMessage;

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
