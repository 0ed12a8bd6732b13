/* Stand-in for the MSA device-identifier SDK (not served by any registry): InitSdk answers the listener at once with
 * OnSupport(true, supplier) and returns 0 (success). The OAID is a name-based UUID of Settings.Secure.ANDROID_ID +
 * package name; VAID and AAID are not offered (empty). */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(true, new DeviceIds(context));
        return 0;
    }

    public static int InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        listener.OnSupport(true, new DeviceIds(context));
        return 0;
    }

    public static int InitSdk(Context context, boolean isLogOn, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        listener.OnSupport(true, new DeviceIds(context));
        return 0;
    }

    /** One supplier for all three listener flavours. */
    private static class DeviceIds implements com.bun.miitmdid.supplier.IdSupplier, com.bun.supplier.IdSupplier,
            com.bun.miitmdid.interfaces.IdSupplier {

        private final String mOaid;

        DeviceIds(Context context) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            mOaid = UUID.nameUUIDFromBytes((androidId + context.getPackageName()).getBytes()).toString();
        }

        @Override
        public String getOAID() {
            return mOaid;
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }

        @Override
        public void shutDown() {
        }
    }
}
