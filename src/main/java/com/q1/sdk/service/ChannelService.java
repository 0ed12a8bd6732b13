/*
 * Gets and sets the radid and rsid values, and checks the clipboard using a Context.
 */
package com.q1.sdk.service;

import android.content.Context;

public interface ChannelService {

    String getRadid();
    String getRsid();

    void setRadidAndRsid(String radid, String rsid);

    void checkClipboard(Context context);
}
