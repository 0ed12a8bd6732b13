/*
 * Collects device and app identifiers once, in the constructor, from Q1Utils and Q1MetaUtils, and
 * then serves them through getters and setters. The stored values are snapshots: later changes in
 * those helpers are not seen unless a setter is called. The app key is never filled in here and
 * stays null until setAppKey, while the environment is not stored at all but read from the shared
 * Q1Sdk instance on every call.
 */
package com.q1.sdk.entity;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

/**
 * <p>Describe: Q1配置信息</p>
 */

public class Q1Configuration {
    private String mImei;
    private String mPid;
    private String mRsid;
    private String mAppId;
    private String mRadid;
    private String mUuid;
    private String mImeiMd5;
    private String mAppKey;

    public Q1Configuration() {
        mImei = Q1Utils.imei();
        mImeiMd5 = Q1Utils.imeiMD5();
        mUuid = Q1Utils.uuid();
        mPid = Q1Utils.getPid();
        mAppId = Q1MetaUtils.appId();
        mRadid = Q1Utils.radid();
        mRsid = Q1Utils.rsid();
    }

    public String getRadid() {
        return mRadid;
    }

    public void setRadid(String mRadid) {
        this.mRadid = mRadid;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String mUuid) {
        this.mUuid = mUuid;
    }

    public String getImei() {
        return mImei;
    }

    public void setImei(String imei) {
        mImei = imei;
    }

    public String getImeiMd5() {
        return mImeiMd5;
    }

    public void setImeiMd5(String mImeiMd5) {
        this.mImeiMd5 = mImeiMd5;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public String getRsid() {
        return mRsid;
    }

    public void setRsid(String rsid) {
        mRsid = rsid;
    }

    /**
     * Reads through Q1Sdk.sharedInstance() each time, so it reflects the current shared config
     * rather than a value captured at construction.
     */
    public int getEnvironment() {
        return Q1Sdk.sharedInstance().getConfig().getEnvironment();
    }

}
