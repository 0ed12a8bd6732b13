/* Stand-in for the Oasis channel SDK (not served by any registry): exit result. */
package com.oasissdk.common;

public interface ExitListener {

    void ExitSuccess(String msg);

    void fail(String msg);
}
