/*
 * Reads the device identifiers OAID, VAID and AAID through the mdid SDK and passes them to an
 * AppIdsUpdater. getDeviceIds calls CallFromReflect, which probes three listener class names in
 * turn, one for each package layout of the library. It starts the SDK with a listener built on the
 * first layout whose class loads. The identifiers arrive later through OnSupport; getDeviceIds
 * itself gets only the init return code, which it logs.
 */
package com.q1.sdk.adapter;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.q1.sdk.utils.Q1LogUtils;

public class MdidAdapter {

    private AppIdsUpdater _listener;
    /**
     * Receives the identifiers in the order oaid, vaid, aaid, from inside the SDK's OnSupport
     * callback.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
    }

    public MdidAdapter(AppIdsUpdater lsn) {
        _listener = lsn;
    }
    /**
     * Each try block ends in a return, so a later probe runs only when an earlier one threw, for
     * example ClassNotFoundException from Class.forName. The result is InitSdk's code from the
     * first layout that loads, or -1 when the third probe also throws.
     */
    private int CallFromReflect(Context context) {
        try {
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            Q1LogUtils.d("移动安全联盟1.0.10");

            JLibrary.InitEntry(context);
            IIdentifierListener listener = new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // A null supplier ends the callback without calling the updater, so the caller
                    // gets no ids and no failure notice.
                    if (idSupplier == null) { return; }
                    String vaid = idSupplier.getVAID();
                    String aaid = idSupplier.getAAID();
                    String oaid = idSupplier.getOAID();
                    if (_listener != null) {
                        _listener.OnIdsAvalid(oaid, vaid, aaid);
                    }
                }
            };
            return MdidSdkHelper.InitSdk(context, true, listener);
        } catch (Exception e) {
        }

        try {
            Class.forName("com.bun.supplier.IIdentifierListener");

            Q1LogUtils.d("移动安全联盟1.0.13");
            JLibrary.InitEntry(context);
            com.bun.supplier.IIdentifierListener listener = new com.bun.supplier.IIdentifierListener() {

                @Override
                public void OnSupport(boolean isSupport, com.bun.supplier.IdSupplier _supplier) {
                    if (_supplier == null) { return; }
                    String vaid = _supplier.getVAID();
                    String aaid = _supplier.getAAID();
                    String oaid = _supplier.getOAID();
                    if (_listener != null) {
                        _listener.OnIdsAvalid(oaid, vaid, aaid);
                    }
                }
            };
            return MdidSdkHelper.InitSdk(context, true, listener);
        } catch (Exception e) {
        }

        try {
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");

            Q1LogUtils.d("移动安全联盟1.0.23");
            // Unlike the two earlier layouts, this branch calls InitSdk without JLibrary.InitEntry
            // first.
            com.bun.miitmdid.interfaces.IIdentifierListener listener = new com.bun.miitmdid.interfaces.IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, com.bun.miitmdid.interfaces.IdSupplier idSupplier) {
                    if (idSupplier == null) { return; }
                    String vaid = idSupplier.getVAID();
                    String aaid = idSupplier.getAAID();
                    String oaid = idSupplier.getOAID();
                    if (_listener != null) {
                        _listener.OnIdsAvalid(oaid, vaid, aaid);
                    }
                }
            };
            return MdidSdkHelper.InitSdk(context, true, listener);
        } catch (Exception e) {
            return -1;
        }
    }
    public void getDeviceIds(Context context) {
        // The code is only logged; the identifiers themselves reach the caller through the
        // AppIdsUpdater.
        int errCode = CallFromReflect(context);
        Q1LogUtils.d("return value: " + errCode);
    }
}
