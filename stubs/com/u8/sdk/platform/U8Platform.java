/* Stand-in for the U8 aggregator framework (not served by any registry): the game's entry into U8; hands each
   call to the channel plug-ins built by U8SDK. */
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.IUser;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

public class U8Platform {

    private static U8Platform instance;

    public static U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    public void init(Activity activity, U8InitListener listener) {
        U8SDK.getInstance().init(activity, listener);
    }

    public void login(Activity activity) {
        U8SDK.getInstance().getUser().login();
    }

    public void logout() {
        IUser user = U8SDK.getInstance().getUser();
        if (user.isSupportMethod("logout")) {
            user.logout();
        }
    }

    public void pay(Activity activity, PayParams params) {
        U8SDK.getInstance().getPay().pay(params);
    }

    public void submitExtraData(UserExtraData extraData) {
        U8SDK.getInstance().getUser().submitExtraData(extraData);
    }

    /**
     * The channel's own exit when the plug-in has one, else the game's exit dialog.
     */
    public void exitSDK(U8ExitListener listener) {
        IUser user = U8SDK.getInstance().getUser();
        if (user.isSupportMethod("exit")) {
            user.exit();
        } else {
            listener.onGameExit();
        }
    }
}
