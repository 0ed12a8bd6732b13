/*
 * Game config bean whose setters fastjson calls by property name. The platform id and the raw text
 * have setters only, so they are written into this class but not read back through it.
 */
package com.sdk.base.models;

/**
 * 游戏配置(config.json / configGO.json)，由 fastjson 按字段名填充；
 * __PLATFORM_ID__ 与 dataStr(原始 JSON 文本)由 MainActivity 填入
 */
public class H5ConfigResponseObject {
    private String __SER_URL__;
    private String __PLATFORM_ID__;
    private String mGameUrl;
    private String payCallback;
    private String dataStr;

    public String get__SER_URL__() {
        return __SER_URL__;
    }

    public void set__SER_URL__(String __SER_URL__) {
        this.__SER_URL__ = __SER_URL__;
    }

    public void set__PLATFORM_ID__(String __PLATFORM_ID__) {
        this.__PLATFORM_ID__ = __PLATFORM_ID__;
    }

    public String getmGameUrl() {
        return mGameUrl;
    }

    public void setmGameUrl(String mGameUrl) {
        this.mGameUrl = mGameUrl;
    }

    public String getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(String payCallback) {
        this.payCallback = payCallback;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }
}
