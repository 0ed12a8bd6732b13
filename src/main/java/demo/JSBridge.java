/*
 * Static entry points that forward calls to MainActivity's platSdk, its splash dialog and
 * UploadLogUtils. Each method posts its work with runOnUiThread on mMainActivity, so that field
 * must be set before any call. The work runs later unless the caller is already on the UI thread,
 * in which case it runs immediately.
 */
package demo;

import android.app.Activity;
import android.graphics.Color;

import com.sdk.utils.MyLogUtils;
import com.sdk.utils.UploadLogUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * H5(JS) 调用的原生静态方法，全部转到 UI 线程执行。
 * js2Nactive：H5 消息入口，交给 MainActivity.platSdk；
 * 其余控制闪屏(MainActivity.mSplashDialog)和上报 H5 的错误日志。
 */
public class JSBridge {
    private static final String TAG = "JSBridge";
    /**
     * Public and null until assigned from outside this class; every method dereferences it.
     */
    public static Activity mMainActivity = null;

    public static void js2Nactive(final String json) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.platSdk.onReceiveH5Msg(json);
            }
        });
    }

    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * @param percent 0-100，到 100 时关闭闪屏
     */
    public static void loading(final double percent) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The double is truncated toward zero, so 99.9 becomes 99 and only a full 100.0
                // reaches 100.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void setTips(final JSONArray tips) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A JSONException from any element skips setTips entirely and is only logged.
                    String[] tipsArray = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tipsArray[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tipsArray);
                } catch (JSONException e) {
                    MyLogUtils.e(TAG, "setTips:" + e);
                }
            }
        });
    }

    /**
     * @param color 如 "#ffffff"
     */
    public static void setFontColor(final String color) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Accepts forms like "#ffffff" or "#80ffffff"; a malformed string makes parseColor
                // throw on the UI thread.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    /**
     * H5 的错误日志上报到 errLogUrl
     */
    public static void uploadLog(final String content) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadLogUtils.uploadLog(content);
            }
        });
    }
}
