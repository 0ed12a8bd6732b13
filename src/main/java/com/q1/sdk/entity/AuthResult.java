/*
 * Real-name authentication result: the base code and message plus the user's age.
 */
package com.q1.sdk.entity;

/**
 * 实名认证结果
 */
public class AuthResult extends BaseResult {
    private int mAge;

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }
}
