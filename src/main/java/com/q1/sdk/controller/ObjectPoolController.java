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

/**
 * Each getter returns one shared instance per implementation class, created on first use through
 * ObjectPool. If the Impl cannot be constructed the getter returns null, and the caller receives
 * no exception.
 */
public class ObjectPoolController {

    public static AccountService getAccountService() {
        // The cast goes from Object to the interface; it succeeds because the pool key maps to an
        // instance of the Impl class passed in.
        AccountService accountService = (AccountService) ObjectPool.autoCreateIfNotExist(AccountServiceImpl.class);
        return accountService;
    }

    public static ChannelService getChannelService() {
        ChannelService channelService = (ChannelService) ObjectPool.autoCreateIfNotExist(ChannelServiceImpl.class);
        return channelService;
    }

    public static ConfigService getConfigService() {
        ConfigService configService = (ConfigService) ObjectPool.autoCreateIfNotExist(ConfigServiceImpl.class);
        return configService;
    }

    public static DeviceManager getDeviceManager() {
        DeviceManager deviceManager = (DeviceManager) ObjectPool.autoCreateIfNotExist(DeviceManagerImpl.class);
        return deviceManager;
    }

    public static DeviceService getDeviceService() {
        DeviceService deviceService = (DeviceService) ObjectPool.autoCreateIfNotExist(DeviceServiceImpl.class);
        return deviceService;
    }

    public static OnlineTimeManager getOnlineTimeManager() {
        OnlineTimeManager onlineTimeManager = (OnlineTimeManager) ObjectPool.autoCreateIfNotExist(OnlineTimeManagerImpl.class);
        return onlineTimeManager;
    }

    public static PermissionManager getPermissionManager() {
        PermissionManager permissionManager = (PermissionManager) ObjectPool.autoCreateIfNotExist(PermissionManagerImpl.class);
        return permissionManager;
    }

    public static PropertiesService getPropertiesService() {
        PropertiesService propertiesService = (PropertiesService) ObjectPool.autoCreateIfNotExist(PropertiesServiceImpl.class);
        return propertiesService;
    }

    /**
     * Calls on the result will throw NullPointerException if UserManagerImpl could not be created.
     */
    public static UserManager getUserManger() {
        UserManager userManager = (UserManager) ObjectPool.autoCreateIfNotExist(UserManagerImpl.class);
        return userManager;
    }

    public static UserService getUserService() {
        UserService userService = (UserService) ObjectPool.autoCreateIfNotExist(UserServiceImpl.class);
        return userService;
    }

    /**
     * Same pooled ViewManager instance that showChannelPrivacyPolicy fetches again on the UI
     * thread.
     */
    public static ViewManager getViewManager() {
        ViewManager viewManager = (ViewManager) ObjectPool.autoCreateIfNotExist(ViewManagerImpl.class);
        return viewManager;
    }

}
