package com.q1.sdk.entity;

/**
 * 绑定账号结果
 */
public class BindingResult {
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
