package com.q1.sdk.helper;

import com.q1.sdk.R;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ResUtils;

/**
 * 网络状态检查
 */
public class NetWorkHelper {

    /**
     * Shows the network tip itself when offline, so callers just return on false.
     */
    public static boolean getNetworkStatus() {
        boolean connected = Q1Utils.connected();
        if (!connected) {
            // The tip is shown on every failed check, so repeated calls repeat it.
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_hint_network));
        }
        return connected;
    }
}
