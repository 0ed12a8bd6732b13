/*
 * Lifecycle hooks through which a host pauses and resumes online-time tracking.
 */
package com.q1.sdk.manager;

public interface OnlineTimeManager {

    // 暂停在线计时，上报在线时长
    void onPause();

    // 继续在线
    void onResume();

}
