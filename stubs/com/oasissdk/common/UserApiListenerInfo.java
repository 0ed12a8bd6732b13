/* Stand-in for the Oasis channel SDK (not served by any registry): account callback (logout / switch). */
package com.oasissdk.common;

public class UserApiListenerInfo {

    public void onLogout(Object obj) {
    }
}
