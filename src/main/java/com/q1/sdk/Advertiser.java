/*
 * Forwards app lifecycle events and login, register and purchase events to five ad-platform
 * managers, held by one lazily created Advertiser. The constructor fixes the manager list, and
 * every public method loops over it in that order. init passes the Application to MetaUtils and
 * then to each manager. The boolean and double overloads wrap their value in a new AdParams and
 * delegate to the AdParams overload.
 */
package com.q1.sdk;

import android.app.Application;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.manager.AdManager;
import com.q1.sdk.manager.impl.BaiduAdManagerImpl;
import com.q1.sdk.manager.impl.KuaishouAdManagerImpl;
import com.q1.sdk.manager.impl.TencentAdManagerImpl;
import com.q1.sdk.manager.impl.ToutiaoAdManagerImpl;
import com.q1.sdk.manager.impl.UcAdManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告主逻辑
 * 内部接口
 */
public class Advertiser {

    private static Advertiser sInstance = null;

    private final List<AdManager> mAdManagers = new ArrayList<>();

    /**
     * The order added here is the order every forwarding loop reaches the managers; nothing in
     * this class changes the list after construction.
     */
    private Advertiser() {
        mAdManagers.add(new ToutiaoAdManagerImpl());
        mAdManagers.add(new TencentAdManagerImpl());
        mAdManagers.add(new BaiduAdManagerImpl());
        mAdManagers.add(new KuaishouAdManagerImpl());
        mAdManagers.add(new UcAdManagerImpl());
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static Advertiser getInstance() {
        if (sInstance == null) {
            synchronized (Advertiser.class) {
                if (sInstance == null) {
                    sInstance = new Advertiser();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        // MetaUtils receives the Application before any manager's init runs.
        MetaUtils.init(application);

        for (AdManager adManager : mAdManagers) {
            adManager.init(application);
        }
    }

    public void login(AdParams params) {
        for (AdManager adManager : mAdManagers) {
            adManager.login(params);
        }
    }

    public void login(boolean loginResult) {
        // Only loginResult is set; other fields keep AdParams' defaults, so login(true) hands each
        // manager params whose loginResult is true.
        AdParams params = new AdParams();
        params.loginResult = loginResult;
        login(params);
    }

    public void onPause() {
        for (AdManager adManager : mAdManagers) {
            adManager.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (AdManager adManager : mAdManagers) {
            adManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        for (AdManager adManager : mAdManagers) {
            adManager.onResume();
        }
    }

    public void purchase(double payNum) {
        // The amount is passed unchanged, e.g. purchase(6.0) gives each manager params with payNum
        // 6.0.
        AdParams params = new AdParams();
        params.payNum = payNum;
        purchase(params);
    }

    public void purchase(AdParams params) {
        for (AdManager adManager : mAdManagers) {
            adManager.purchase(params);
        }
    }

    public void register(AdParams params) {
        for (AdManager adManager : mAdManagers) {
            adManager.register(params);
        }
    }

    public void register(boolean registerResult) {
        AdParams params = new AdParams();
        params.registerResult = registerResult;
        register(params);
    }

    public void setPrivacyStatus(int privacyStatus) {
        for (AdManager adManager : mAdManagers) {
            adManager.setPrivacyStatus(privacyStatus);
        }
    }

    public void setUserUniqueId(String userUniqueId) {
        for (AdManager adManager : mAdManagers) {
            adManager.setUserUniqueId(userUniqueId);
        }
    }
}
