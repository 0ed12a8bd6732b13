/*
 * Sends error text to a remote log endpoint as a form POST, tagged with a device label made from a
 * subscriber id or a saved substitute, the device name and the API level. setErrLogUrl must run
 * before uploadLog, because the URL is read from a shared static field when the request is sent
 * and again when the reply is logged.
 */
package com.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

/**
 * 描述：日志上报工具类
 */

public class UploadLogUtils {

    private static String TAG = "UploadLogUtils";

    /**
     * Volatile so a URL set on one thread is seen by uploads started on another; it stays null
     * until setErrLogUrl is called.
     */
    private static volatile String errLogUrl;

    @SuppressLint("HardwareIds")
    private static String getIMSI() {
        // The main activity must be non-null here, since both the service lookup and the
        // preferences use it.
        Activity mainActivity = SdkHelpUtils.getMainActivity();
        TelephonyManager telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, and from API 29 on (where only privileged apps may read the
        // subscriber id), a per-install identifier is used, so uploads still carry a stable device tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ActivityCompat.checkSelfPermission(mainActivity, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 无权限时使用本地保存的虚拟标识
            String vimsi = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("VIMSI", null);
            if (vimsi == null) {
                // The first call stores Date's text form; later calls read the same value back
                // from preferences.
                vimsi = (new Date()).toString();
                PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putString("VIMSI", vimsi).apply();
            }
            return vimsi;
        }
        // May return null, which the string concatenation in uploadLog turns into the text null.
        return telephonyManager.getSubscriberId();
    }

    public static void setErrLogUrl(String errLogUrl) {
        UploadLogUtils.errLogUrl = errLogUrl;
    }

    public static void uploadLog(final String content) {

        final RequestParams requestParams = new RequestParams();
        requestParams.put("server_id", "99999");
        requestParams.put("player_id", 1);
        // For example, a tag T on device generic with API 29 gives T-generic-29.
        final String playerName = getIMSI() + "-" + android.os.Build.DEVICE + "-" + Build.VERSION.SDK_INT;
        requestParams.put("player_name", playerName);
        requestParams.put("content", content);

        HttpRequestUtils.httpPost(SdkHelpUtils.getMainActivity(), errLogUrl, requestParams,
                new HttpRequestUtils.MyAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // errLogUrl is read again here at reply time.
                        MyLogUtils.i(TAG, errLogUrl + "-" + playerName + "-" + new String(responseBody));
                    }
                });
    }
}
