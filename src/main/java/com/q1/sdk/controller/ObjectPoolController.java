/*
 * Provides static accessors, each returning the shared instance of one fixed implementation class
 * from ObjectPool, cast to its interface. The instance is created on the first call and the same
 * object is returned afterwards. Because ObjectPool returns null when construction fails, any of
 * these getters can return null.
 */
package com.q1.sdk.controller;

import com.q1.sdk.manager.DeviceManager;
import com.q1.sdk.manager.OnlineTimeManager;
import com.q1.sdk.manager.PermissionManager;
import com.q1.sdk.manager.UserManager;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.manager.impl.DeviceManagerImpl;
import com.q1.sdk.manager.impl.OnlineTimeManagerImpl;
import com.q1.sdk.manager.impl.PermissionManagerImpl;
import com.q1.sdk.manager.impl.UserManagerImpl;
import com.q1.sdk.manager.impl.ViewManagerImpl;
import com.q1.sdk.service.AccountService;
import com.q1.sdk.service.ChannelService;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.service.DeviceService;
import com.q1.sdk.service.PropertiesService;
import com.q1.sdk.service.UserService;
import com.q1.sdk.service.impl.AccountServiceImpl;
import com.q1.sdk.service.impl.ChannelServiceImpl;
import com.q1.sdk.service.impl.ConfigServiceImpl;
import com.q1.sdk.service.impl.DeviceServiceImpl;
import com.q1.sdk.service.impl.PropertiesServiceImpl;
import com.q1.sdk.service.impl.UserServiceImpl;

public class ObjectPoolController {

    /**
     * Only built when first requested, so nothing is created until some code asks for it.
     */
    public static AccountService getAccountService() {
        return (AccountService) ObjectPool.autoCreateIfNotExist(AccountServiceImpl.class);
    }

    public static ChannelService getChannelService() {
        return (ChannelService) ObjectPool.autoCreateIfNotExist(ChannelServiceImpl.class);
    }

    /**
     * Q1Sdk asks for this both during init and when it opens the privacy policy page, and both
     * calls receive the same cached object.
     */
    public static ConfigService getConfigService() {
        return (ConfigService) ObjectPool.autoCreateIfNotExist(ConfigServiceImpl.class);
    }

    /**
     * Q1Sdk stores this and uses it for isSimulator.
     */
    public static DeviceManager getDeviceManager() {
        return (DeviceManager) ObjectPool.autoCreateIfNotExist(DeviceManagerImpl.class);
    }

    public static DeviceService getDeviceService() {
        return (DeviceService) ObjectPool.autoCreateIfNotExist(DeviceServiceImpl.class);
    }

    /**
     * Q1Sdk forwards onPause and onResume to this instance.
     */
    public static OnlineTimeManager getOnlineTimeManager() {
        return (OnlineTimeManager) ObjectPool.autoCreateIfNotExist(OnlineTimeManagerImpl.class);
    }

    /**
     * Q1Sdk routes permission checks, requests and permission results through this single
     * instance.
     */
    public static PermissionManager getPermissionManager() {
        return (PermissionManager) ObjectPool.autoCreateIfNotExist(PermissionManagerImpl.class);
    }

    public static PropertiesService getPropertiesService() {
        return (PropertiesService) ObjectPool.autoCreateIfNotExist(PropertiesServiceImpl.class);
    }

    /**
     * Login, logout, register, switchAccount and getIdAuth in Q1Sdk all go to this one instance.
     */
    public static UserManager getUserManager() {
        return (UserManager) ObjectPool.autoCreateIfNotExist(UserManagerImpl.class);
    }

    public static UserService getUserService() {
        return (UserService) ObjectPool.autoCreateIfNotExist(UserServiceImpl.class);
    }

    /**
     * Q1Sdk stores this during init and fetches it again in showChannelPrivacyPolicy; both get the
     * same pooled object.
     */
    public static ViewManager getViewManager() {
        return (ViewManager) ObjectPool.autoCreateIfNotExist(ViewManagerImpl.class);
    }

}
