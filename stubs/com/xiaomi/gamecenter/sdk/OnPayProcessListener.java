/* Stand-in for the Xiaomi game SDK (not served by any registry): billing result. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
