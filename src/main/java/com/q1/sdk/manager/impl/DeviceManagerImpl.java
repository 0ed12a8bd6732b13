/*
 * Supplies device identifiers through layered stores: a field, shared preferences, a hidden file
 * on external storage, then DeviceService as the source. getUuid and getImei write whatever they
 * resolve back into those layers. getOaidSync returns the stored OAID at once and schedules one
 * background fetch; its result updates the field and preferences and triggers Reporter.adCheck.
 */
package com.q1.sdk.manager.impl;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;

import bolts.Task;

import com.q1.common.util.FileIOUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.manager.DeviceManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.service.DeviceService;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1SpUtils;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class DeviceManagerImpl implements DeviceManager {
    public static final String TAG = "DeviceManager";
    private static final String PREFS_IMEI = "imei";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Both file names are computed when the class loads, from the package of Q1Sdk's current
     * activity, so an activity must be set before first use.
     */
    private static final String DEVICE_UUID_FILE_NAME =
            "." + Q1Sdk.sharedInstance().getActivity().getPackageName() + ".q1devid";
    private static final String DEVICE_IMEI_FILE_NAME =
            "." + Q1Sdk.sharedInstance().getActivity().getPackageName() + ".q1imei";
    private DeviceService mDeviceService;
    private String mUUid;
    private String mImei;
    /**
     * Volatile because the background fetch writes it while getOaidSync callers read it.
     */
    private volatile String mOaid;
    private volatile boolean hasRequest = false;

    public DeviceManagerImpl() {
        mDeviceService = ObjectPoolController.getDeviceService();
    }

    private void getOaidAsyncInternal() {
        mDeviceService.getOaidAsync(new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String extra) {
                // Empty or unchanged results are dropped, so adCheck runs only when a new OAID
                // arrives.
                if (TextUtils.isEmpty(data)) return;
                if (data.equals(mOaid)) return;
                Q1LogUtils.d("get oaid succeed: " + data);
                Q1SpUtils.saveOaid(data);
                mOaid = data;
                Reporter.getInstance().adCheck();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private String recoverFromSdcard() {
        String name = "";
        // Without read permission the empty string is returned, which getUuid treats as not found.
        if (Q1Sdk.sharedInstance().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            name = FileIOUtils.readString(new File(path, DEVICE_UUID_FILE_NAME).getAbsolutePath());
        }
        return name;
    }

    private void saveToSD(String uuid, String fileName) {
        if (!Q1Sdk.sharedInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(path, fileName);
        FileIOUtils.writeString(file, uuid);
    }

    @Override
    public void exit() {
        try {
            // The activity is finished before the runtime exits. Any throwable from these steps is
            // ignored.
            Q1Sdk.sharedInstance().getActivity().finish();
            Runtime.getRuntime().exit(0);
            System.exit(0);
        } catch (Exception | Error error) {
            //ignore
        }
    }

    @Override
    public String getImei() {
        if (!TextUtils.isEmpty(mImei))
            return mImei;

        if (TextUtils.isEmpty(mImei)) {
            mImei = SpUtils.getString(PREFS_IMEI);
        }

        if (!TextUtils.isEmpty(mImei)) {
            return mImei;
        }

        String imei = mDeviceService.getImei();
        // When the service yields nothing, the possibly empty preference value is returned and
        // nothing is stored.
        if (TextUtils.isEmpty(imei)) return mImei;

        if (mImei.equals(imei)) return mImei;
        mImei = imei;
        SpUtils.putString(PREFS_IMEI, mImei);
        // A newly resolved IMEI triggers an ad check 500 ms later on a background thread. It is
        // also written to the external-storage file.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Thread.sleep(500);
                Reporter.getInstance().adCheck();
                return null;
            }
        });
        saveToSD(mImei, DEVICE_IMEI_FILE_NAME);
        return mImei;
    }

    public void getOaidAsync() {
        Q1LogUtils.d("----------- getOaidAsync -----------");
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The fetch starts one second after scheduling, so the getOaidSync call that
                // scheduled it returns before any new value exists.
                Thread.sleep(1000);
                getOaidAsyncInternal();
                return null;
            }
        });

    }

    @Override
    public String getOaidSync() {
        if (TextUtils.isEmpty(mOaid)) {
            mOaid = Q1SpUtils.getOaid();
        }

        // hasRequest is set only after scheduling succeeds, so a failed attempt is retried on the
        // next call. Once it is set, calls only return the cached value.
        if (hasRequest) {
            return mOaid;
        }

        try {
            getOaidAsync();
            hasRequest = true;
        } catch (Exception | Error error) {
            // ignore
        }

        return mOaid;
    }

    @Override
    public String getUuid() {
        if (!TextUtils.isEmpty(mUUid)) {
            // A cached id is rewritten to external storage on every call, so the file comes back
            // if it was deleted.
            saveToSD(mUUid, DEVICE_UUID_FILE_NAME);
            return mUUid;
        }

        mUUid = SpUtils.getString(PREFS_DEVICE_ID);
        if (!TextUtils.isEmpty(mUUid)) {
            return mUUid;
        }

        mUUid = recoverFromSdcard();
        if (!TextUtils.isEmpty(mUUid)) {
            SpUtils.putString(PREFS_DEVICE_ID, mUUid);
            return mUUid;
        }

        if (TextUtils.isEmpty(mUUid)) {
            // nameUUIDFromBytes always gives the same UUID for a given Android id. Only a missing
            // Android id falls back to a random UUID.
            String id = mDeviceService.getAndroidId();
            if (TextUtils.isEmpty(id)) {
                mUUid = UUID.randomUUID().toString();
            } else {
                mUUid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
        }
        SpUtils.putString(PREFS_DEVICE_ID, mUUid);
        saveToSD(mUUid, DEVICE_UUID_FILE_NAME);
        return mUUid;
    }

    @Override
    public boolean isSimulator() {
        return mDeviceService.isSimulator();
    }
}
