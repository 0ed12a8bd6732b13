package com.q1.sdk.manager.impl;

import com.q1.sdk.manager.AdManager;

/**
 * Base of the ad integrations: lifecycle hooks an integration does not need do nothing.
 * init, login, register, purchase and setPrivacyStatus are left to each integration.
 */
public abstract class BaseAdManager implements AdManager {

    /**
     * Every hook here is empty; an integration overrides only the ones it needs.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Ignored unless an integration handles its own permission requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * No-op unless an integration overrides it.
     */
    @Override
    public void setUserUniqueId(String uniqueId) {
    }
}
