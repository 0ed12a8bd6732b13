/* Stand-in for the Oasis channel SDK (not served by any registry): static facade that hands each call on to the
   project's com.syrorix.sdk.Fgysdk and delivers its results (handler what=1 login, what=2 bill number) to the
   game's listeners on the main thread. */
package com.oasissdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oasissdk.config.AppConfig;
import com.oasissdk.model.PaymentInfo;
import com.syrorix.sdk.Fgysdk;

public class OasisSDK {

    public static UserApiListenerInfo userlistenerinfo;

    private static ApiListenerInfo loginListener;
    private static ApiListenerInfo payListener;

    /**
     * what=1: LoginMessageinfo ("success" or "fail") to the login listener; what=2: the bill number to the
     * payment listener.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loginListener.onSuccess(msg.obj);
                    break;
                case 2:
                    payListener.onSuccess(msg.obj);
                    break;
            }
        }
    };

    /**
     * The first Fgysdk call must carry the Activity: Fgysdk keeps it for later steps.
     */
    public static void onCreate(Activity act) {
        Fgysdk.getInstatnce(act).onCreate(act);
    }

    /**
     * No update check here: Fgysdk runs it after login (its message 32 is UPDATE).
     */
    public static void initInterface(Activity act, int appId, String appKey, InitListener listener) {
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
        Fgysdk.getInstatnce(act).FgInit(act, listener);
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userlistenerinfo = listener;
    }

    public static void login(Activity act, int appId, String appKey, ApiListenerInfo listener) {
        loginListener = listener;
        Fgysdk.getInstatnce(act).FgLogin(act, listener);
    }

    public static void payment(Activity act, PaymentInfo info, ApiListenerInfo listener) {
        payListener = listener;
        Fgysdk.getInstatnce(act).FgPay(act, info, listener);
    }

    public static void setExtData(Context context, String sceneId, String roleId, String roleName, String roleLevel,
                                  String zoneId, String zoneName, String balance, String vip, String partyName,
                                  String roleCTime, String roleLevelMTime) {
        Fgysdk.getInstatnce(context).setExtData(context, sceneId, roleId, roleName, roleLevel, zoneId, zoneName,
                balance, vip, partyName, roleCTime, roleLevelMTime);
    }

    public static void exit(Activity act, ExitListener listener) {
        Fgysdk.getInstatnce(act).exit(act, listener);
    }

    public static void onStart(Activity act) {
        Fgysdk.getInstatnce(act).onStart(act);
    }

    public static void onRestart(Activity act) {
        Fgysdk.getInstatnce(act).onRestart(act);
    }

    public static void onResume(Activity act) {
        Fgysdk.getInstatnce(act).onResume(act);
    }

    public static void onPause(Activity act) {
        Fgysdk.getInstatnce(act).onPause(act);
    }

    public static void onStop(Activity act) {
        Fgysdk.getInstatnce(act).onstop(act);
    }

    public static void onDestroy(Activity act) {
        Fgysdk.getInstatnce(act).onDestroy(act);
    }

    public static void onNewIntent(Intent intent) {
        Fgysdk.onNewIntent(intent);
    }

    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        Fgysdk.getInstatnce(act).onActivityResult(act, requestCode, resultCode, data);
    }
}
