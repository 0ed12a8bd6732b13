/* Stand-in for the Xiaomi game SDK (not served by any registry): exit result (the name is spelled as its callers
   spell it). */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {

    void onExit(int code);
}
