/*
 * Contract for device identifiers, emulator detection, OAID lookup and forced exit.
 */
package com.q1.sdk.manager;

public interface DeviceManager {

    String getUuid();

    String getImei();

    boolean isSimulator();

    String getOaidSync();

    // 强制退出
    void exit();

}
