/*
 * Creates the SDK's service and manager implementations by string tag and keeps one instance per
 * tag in a static pool. getObject looks the tag up in the pool and calls generateObjectByTag only
 * on a miss, then stores the new object. Every later request for the same tag gets that instance,
 * from any factory object.
 */
package com.q1.sdk.factory;

import com.q1.sdk.manager.impl.DeviceManagerImpl;
import com.q1.sdk.manager.impl.OnlineTimeManagerImpl;
import com.q1.sdk.manager.impl.PermissionManagerImpl;
import com.q1.sdk.manager.impl.UserManagerImpl;
import com.q1.sdk.manager.impl.ViewManagerImpl;
import com.q1.sdk.service.impl.AccountServiceImpl;
import com.q1.sdk.service.impl.ChannelServiceImpl;
import com.q1.sdk.service.impl.ConfigServiceImpl;
import com.q1.sdk.service.impl.DeviceServiceImpl;
import com.q1.sdk.service.impl.PropertiesServiceImpl;
import com.q1.sdk.service.impl.UserServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class SingletonObjectFactory {

    /**
     * The pool is static, so every factory object shares it. Its keys are the tags that
     * generateObjectByTag accepts.
     */
    private static volatile Map<String, Object> sObjectPool = new HashMap<>();

    public SingletonObjectFactory() {
    }

    private Object generateObjectByTag(String tag) {
        Object object;
        // A switch on a null tag throws NullPointerException. Any unlisted tag throws
        // IllegalStateException, so nothing is created or cached for it.
        switch (tag) {

            case "UserService":
                object = new UserServiceImpl();
                break;

            case "ChannelService":
                object = new ChannelServiceImpl();
                break;

            case "UserManager":
                object = new UserManagerImpl();
                break;

            case "ViewManager":
                object = new ViewManagerImpl();
                break;

            case "DeviceManager":
                object = new DeviceManagerImpl();
                break;

            case "DeviceService":
                object = new DeviceServiceImpl();
                break;

            case "OnlineTimeManager":
                object = new OnlineTimeManagerImpl();
                break;

            case "PermissionManager":
                object = new PermissionManagerImpl();
                break;

            case "ConfigService":
                object = new ConfigServiceImpl();
                break;

            case "AccountService":
                object = new AccountServiceImpl();
                break;

            case "PropertiesService":
                object = new PropertiesServiceImpl();
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + tag);

        }

        return object;
    }

    public Object getObject(String tag) {
        Object object;
        // Example: the first getObject("UserService") builds a UserServiceImpl and stores it, and
        // a second call finds the key and returns that same object.
        if (sObjectPool.containsKey(tag)) {
            object = sObjectPool.get(tag);
        } else {
            object = generateObjectByTag(tag);
            sObjectPool.put(tag, object);
        }
        return object;
    }

}
