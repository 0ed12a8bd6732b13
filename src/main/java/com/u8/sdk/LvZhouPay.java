/*
 * Payment plugin that passes each pay request to the LvZhouSDK singleton and reports every method
 * as supported.
 */
package com.u8.sdk;

import android.app.Activity;

public class LvZhouPay implements IPay {

    public LvZhouPay(Activity context) {
    }

    @Override
    public void pay(PayParams data) {
        LvZhouSDK.getInstance().pay(data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
