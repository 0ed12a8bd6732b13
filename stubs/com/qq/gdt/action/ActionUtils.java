/* Stand-in for the Tencent GDT action ad-attribution SDK (not served by any registry): records the calls in GDTAction.CALLS. */
package com.qq.gdt.action;

public class ActionUtils {

    public static void onLogin(String method, boolean isSuccess) {
        GDTAction.CALLS.add("ActionUtils.onLogin(" + method + ", " + isSuccess + ")");
    }
}
