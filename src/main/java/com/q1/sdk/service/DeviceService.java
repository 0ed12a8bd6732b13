/*
 * Declares device queries: IMEI, Android ID, phone number, MAC address, IP address chosen by an
 * IPv4 flag, app and SDK versions, and emulator detection. OAID is the only value returned
 * asynchronously, through an InnerCallback.
 */
package com.q1.sdk.service;

import com.q1.sdk.callback.InnerCallback;

public interface DeviceService {
    /**
     * 获取IMEI
     */
    String getImei();

    /**
     * 判断是否模拟器
     */
    boolean isSimulator();

    /**
     * 获取AndroidId
     */
    String getAndroidId();

    /**
     * 获取IP地址
     */
    String getIpAddress(boolean useIPv4);

    /**
     * 获取手机号
     */
    String getPhoneNumber();

    /**
     * 获取应用版本
     */
    String getAppVersion();

    /**
     * 获取SDK版本
     */
    String getSdkVersion();

    /**
     * 获取本机MAC地址
     */
    String getLocalMac();

    /**
     * 异步获取OAID
     */
    void getOaidAsync(InnerCallback<String> callback);
}
