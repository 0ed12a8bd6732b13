/* Stand-in for the Xiaomi game SDK (not served by any registry): sign-in answers an account made from the device
   and app; billing answers "cancelled" (unpaid) unless a test sets payResult; role data, bills and exits are
   recorded in public static fields a test can read. Answers come on the main thread. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiCommplatform {

    // Codes as Fgysdk reads them: login 0 ok / -12 cancelled; exit 10001 = leave the game.
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCEL = -12;
    public static final int CODE_EXIT = 10001;

    /** Test settings. */
    public static boolean loginCancelled;
    public static int payResult = CODE_CANCEL;
    public static int exitResult = CODE_EXIT;

    /** Records. */
    public static final List<MiBuyInfo> payments = new ArrayList<MiBuyInfo>();
    public static final List<RoleData> roleData = new ArrayList<RoleData>();
    public static int exitCount;

    private static MiCommplatform instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity act) {
    }

    /**
     * The uid is a number made from the device id and the package; the session from the uid and the time.
     */
    public void miLogin(Activity act, final OnLoginProcessListener listener) {
        if (loginCancelled) {
            mainHandler.post(() -> listener.finishLoginProcess(CODE_CANCEL, null));
            return;
        }
        String device = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = String.valueOf((device + "|" + act.getPackageName()).hashCode() & Integer.MAX_VALUE);
        String session = UUID.nameUUIDFromBytes((uid + "|" + System.currentTimeMillis()).getBytes()).toString();
        final MiAccountInfo account = new MiAccountInfo(uid, session);
        mainHandler.post(() -> listener.finishLoginProcess(CODE_SUCCESS, account));
    }

    public void miUniPay(Activity act, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        payments.add(buyInfo);
        final int code = payResult;
        mainHandler.post(() -> listener.finishPayProcess(code));
    }

    public void submitRoleData(Activity act, RoleData data) {
        roleData.add(data);
    }

    public void miAppExit(Activity act, final OnExitListner listener) {
        exitCount++;
        final int code = exitResult;
        mainHandler.post(() -> listener.onExit(code));
    }
}
