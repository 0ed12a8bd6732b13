/*
 * User plugin that starts LvZhouSDK when constructed, using U8SDK's params, and forwards login,
 * logout, account switch, exit and extra data calls to that singleton.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.log.Log;
import com.u8.sdk.utils.Arrays;

public class LvZhouUser extends U8UserAdapter {


    /**
     * isSupportMethod matches names against this list, so any other name reports unsupported.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "logout",
            "switchLogin",
            "exit",
            "submitExtraData"
    };

    public LvZhouUser(Activity context) {
        LvZhouSDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams());
        Log.d("U8SDK", "  M4366User init success");
    }

    @Override
    public void login() {
        LvZhouSDK.getInstance().login();
    }

    @Override
    public void logout() {
        LvZhouSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        // Switching is a logout followed by a fresh login.
        LvZhouSDK.getInstance().logout();
        LvZhouSDK.getInstance().login();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        LvZhouSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        LvZhouSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
