/* Stand-in for the Oasis channel SDK (not served by any registry): init result. */
package com.oasissdk.common;

public interface InitListener {

    void Success(String msg);

    void fail(String msg);
}
