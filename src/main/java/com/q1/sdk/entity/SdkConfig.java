/*
 * Holds the options the SDK is started with, filled either through setters or through the nested
 * Builder. The Builder wraps one SdkConfig created in its constructor, and each chained call
 * writes straight into it; build returns that same object rather than a copy. As a result, calling
 * build twice yields one shared instance, and builder calls made after build still change the
 * config already handed out.
 */
package com.q1.sdk.entity;

import com.q1.sdk.callback.Q1Callback;

/**
 * <p>Describe: SdkConfig</p>
 */

public class SdkConfig {

    /**
     * Defaults on a new instance: logging off, logLevel 0, environment 4, login and pay types -1,
     * hint shown, privacy policy flag false and sdk type Glacier.
     */
    private boolean mLogcat = false;
    private int logLevel;
    private int mEnvironment = 4;
    private boolean mNeedToutiao = false;//是否需要头条SDK
    private boolean mNeedShowHint = true;
    private int mLoginType = -1;
    private int mPayType = -1;
    private SdkTypeEnum mSdkTypeEnum = SdkTypeEnum.Glacier;
    private boolean mNeedPrivacyPolicy;

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public void setNeedPrivacyPolicy(boolean needPrivacyPolicy) {
        mNeedPrivacyPolicy = needPrivacyPolicy;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public void setSdkTypeEnum(SdkTypeEnum sdkTypeEnum) {
        mSdkTypeEnum = sdkTypeEnum;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    /**
     * The Builder has no method for this flag, so it can only be changed with setNeedShowHint on
     * the config itself and stays true otherwise.
     */
    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    public void setNeedShowHint(boolean needShowHint) {
        mNeedShowHint = needShowHint;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public void setNeedToutiao(boolean needToutiao) {
        mNeedToutiao = needToutiao;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Declared among the accessors but still an instance field; null until setCallback or
     * Builder.callback stores one.
     */
    private Q1Callback mCallback;

    public Q1Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Q1Callback callback) {
        this.mCallback = callback;
    }

    public void setLogcat(boolean logcat) {
        this.mLogcat = logcat;
    }

    public void setEnvironment(int environment) {
        this.mEnvironment = environment;
    }

    public boolean isLogcat() {
        return mLogcat;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    public static class Builder {
        /**
         * Package-visible and created once per Builder; every method below mutates this instance
         * and returns the Builder for chaining.
         */
        SdkConfig mConfig;

        public Builder() {
            mConfig = new SdkConfig();
        }

        public Builder callback(Q1Callback callback) {
            mConfig.setCallback(callback);
            return this;
        }

        public Builder environment(int environment) {
            mConfig.setEnvironment(environment);
            return this;
        }

        public Builder logLevel(int logLevel) {
            mConfig.setLogLevel(logLevel);
            return this;
        }

        public Builder logcat(boolean logcat) {
            mConfig.setLogcat(logcat);
            return this;
        }

        public Builder needToutiao(boolean needToutiao) {
            mConfig.setNeedToutiao(needToutiao);
            return this;
        }

        public Builder loginType(int loginType) {
            mConfig.setLoginType(loginType);
            return this;
        }

        public Builder payType(int payType) {
            mConfig.setPayType(payType);
            return this;
        }

        public Builder sdkType(SdkTypeEnum sdkTypeEnum) {
            mConfig.setSdkTypeEnum(sdkTypeEnum);
            return this;
        }

        public Builder isNeedPrivacyPolicy(boolean needPrivacyPolicy) {
            mConfig.setNeedPrivacyPolicy(needPrivacyPolicy);
            return this;
        }

        /**
         * Hands back the wrapped config without validation, so unset options keep the defaults
         * listed on the fields.
         */
        public SdkConfig build() {
            return mConfig;
        }
    }

}
