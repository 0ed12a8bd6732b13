/* Stand-in for the U8 aggregator framework (not served by any registry): pay plug-in contract. */
package com.u8.sdk;

public interface IPay {

    void pay(PayParams data);

    boolean isSupportMethod(String methodName);
}
