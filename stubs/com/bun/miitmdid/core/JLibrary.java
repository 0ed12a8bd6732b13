/* Stand-in for the MSA device-identifier SDK (not served by any registry): the library entry needs no set-up here. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
