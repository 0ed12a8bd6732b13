/* Stand-in for the Baidu action ad-attribution SDK (not served by any registry): records the calls in BaiduAction.CALLS. */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BaiduAction {

    /** Calls made to this class, as "Class.method(args)", oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, long userActionSetId, String appSecret) {
        CALLS.add("BaiduAction.init(" + userActionSetId + ", " + appSecret + ")");
    }

    public static void setActivateInterval(Context context, int days) {
        CALLS.add("BaiduAction.setActivateInterval(" + days + ")");
    }

    public static void setPrintLog(boolean print) {
        CALLS.add("BaiduAction.setPrintLog(" + print + ")");
    }

    public static void logAction(String action, JSONObject params) {
        CALLS.add("BaiduAction.logAction(" + action + ", " + params + ")");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CALLS.add("BaiduAction.onRequestPermissionsResult(" + requestCode + ", " + Arrays.toString(permissions) + ", "
                + Arrays.toString(grantResults) + ")");
    }

    public static void setPrivacyStatus(int status) {
        CALLS.add("BaiduAction.setPrivacyStatus(" + status + ")");
    }
}
