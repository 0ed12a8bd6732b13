/* Stand-in for the Tencent GDT action ad-attribution SDK (not served by any registry): records the calls in GDTAction.CALLS. */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {

    /** Calls made to this package, as "Class.method(args)", oldest first. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String userActionSetId, String secretKey) {
        CALLS.add("GDTAction.init(" + userActionSetId + ", " + secretKey + ")");
    }

    public static void setUserUniqueId(String id) {
        CALLS.add("GDTAction.setUserUniqueId(" + id + ")");
    }

    public static void logAction(String action) {
        CALLS.add("GDTAction.logAction(" + action + ")");
    }

    public static void logAction(String action, JSONObject params) {
        CALLS.add("GDTAction.logAction(" + action + ", " + params + ")");
    }
}
