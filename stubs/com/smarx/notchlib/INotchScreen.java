/* Stand-in for the NotchScreenTool notch library (not served by any registry): the notch types. */
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.List;

public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo info);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        /** The cutout's bounding rects; null when there is no notch. */
        public List<Rect> notchRects;
    }
}
