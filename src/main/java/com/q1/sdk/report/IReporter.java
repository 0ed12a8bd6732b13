/*
 * Contract for the analytics backends that Reporter keeps in a list and fans calls out to: setup,
 * login id, user properties, role events, super properties, custom events and activity lifecycle.
 */
package com.q1.sdk.report;

import android.content.Context;

import com.q1.sdk.entity.EventParams;

public interface IReporter {

    /**
     * Reporter.init calls this once per reporter with that reporter's own config.
     */
    void init(Context context, InitConfig initConfig);

    /**
     * Receives the id Reporter builds from the app id and a game user id or role id.
     */
    void login(String loginId);

    // UserProperty
    void profileSet(String propertyName, Object value);

    void profileSetOnce(String propertyName, Object value);

    void profileSet(String key);

    void profileSetOnce(String key);

    void profileIncrement(String name, long value);

    void profileAppend(String name, Object value);

    // Role
    void createRole(EventParams event);
    void levelUp(int level);

    // Role Login
    void roleLogin(EventParams event);
    void vipLevelUp(int level);
    void updateName(String name);
    void updateTotalRevenue(long totalRevenue);

    void clearSuperProperties();

    void registerSuperProperties(String superProperties);

    /**
     * Reporter passes jsonData through as the caller's string, unparsed.
     */
    void trackEvent(String eventName, String jsonData);

    /**
     * Lifecycle hooks that Reporter calls after sending its own start event.
     */
    void onCreate();

    void onResume();

    void onPause();
}
