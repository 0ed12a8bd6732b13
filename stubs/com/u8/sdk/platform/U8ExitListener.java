/* Stand-in for the U8 aggregator framework (not served by any registry): exit without a channel exit dialog. */
package com.u8.sdk.platform;

public interface U8ExitListener {

    void onGameExit();
}
