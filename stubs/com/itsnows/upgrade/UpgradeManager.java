/* Small working replacement for the itsnows upgrade library (not served by any registry): checkForUpdates fetches
 * the update document at the options' url on a background thread. Document shape:
 *   {"versionCode": 2, "versionName": "1.1.0", "description": "what is new", "url": "http://host/app.apk"}
 * When versionCode is greater than the app's, an AlertDialog titled with the options' title shows the new version
 * and the description on the main thread. Nothing is downloaded ("url" is not used). */
package com.itsnows.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.itsnows.upgrade.model.bean.UpgradeOptions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class UpgradeManager {

    private static final String TAG = "UpgradeManager";

    private final Activity mActivity;

    public UpgradeManager(Activity activity) {
        mActivity = activity;
    }

    /** isAuto is accepted and not used: the dialog shows only when a newer version exists. */
    public void checkForUpdates(final UpgradeOptions options, boolean isAuto) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(options.getUrl()).openStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    final JSONObject doc = new JSONObject(body.toString("UTF-8"));
                    if (doc.getInt("versionCode") > UpgradeUtil.getVersionCode(mActivity)) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(mActivity)
                                        .setTitle(options.getTitle())
                                        .setMessage("新版本: " + doc.optString("versionName") + "\n" + doc.optString("description"))
                                        .setPositiveButton(android.R.string.ok, null)
                                        .show();
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, "update check failed: " + options.getUrl(), e);
                }
            }
        }).start();
    }
}
