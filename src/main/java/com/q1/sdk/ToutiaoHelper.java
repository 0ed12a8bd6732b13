/*
 * Provides one eagerly created shared instance through getInstance. Every instance method has an
 * empty body, so calls to it have no effect.
 */
package com.q1.sdk;

/**
 * 头条广告数据反馈
 */

@Deprecated
public class ToutiaoHelper {

    private static final ToutiaoHelper sInstance = new ToutiaoHelper();

    private boolean mInit = false;

    public static ToutiaoHelper getInstance() {
        return sInstance;
    }

    public void initToutiao() {
    }

    public void setLogin(boolean isLogin) {
    }

    public void setPurchase(int fen) {
    }

    public void setRegister(boolean isRegister) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
