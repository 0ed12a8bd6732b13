package com.q1.sdk.entity;

/**
 * 实名认证结果
 */
public class AuthResult {
    private int mResult;
    private String mMessage;
    private int mAge;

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

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }
}
