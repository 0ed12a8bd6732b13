/* Stand-in for the Oasis channel SDK (not served by any registry): fusion backend answer. */
package com.oasissdk.http;

public interface ApiRequestListener {

    void onSuccess(Object obj);

    void onError(int statusCode);
}
