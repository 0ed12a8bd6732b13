/* Stand-in for the Oasis channel SDK (not served by any registry): login / pay result callback. */
package com.oasissdk.common;

public class ApiListenerInfo {

    public void onSuccess(Object obj) {
    }
}
