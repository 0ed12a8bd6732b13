/* Stand-in for the NotchScreenTool notch library (not served by any registry): reports the window's display
 * cutout (API 28+, read from the decor view's root window insets once it is attached); no cutout means no notch. */
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class NotchScreenManager {

    private static final NotchScreenManager sInstance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return sInstance;
    }

    public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
        final View decorView = activity.getWindow().getDecorView();
        // post: the insets are known only after the decor view is attached to the window.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                    if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                        info.hasNotch = true;
                        info.notchRects = cutout.getBoundingRects();
                    }
                }
                callback.onResult(info);
            }
        });
    }
}
