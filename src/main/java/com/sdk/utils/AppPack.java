/*
 * Stops long-press behaviour on a TextView with a listener that consumes each long click.
 */
package com.sdk.utils;

import android.view.View;
import android.widget.TextView;

public class AppPack {

    /**
     * 吃掉 TextView 的长按，避免弹出文字选择菜单
     */
    public static void patchTextViewLongClick(TextView textView) {
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // True marks the event handled.
                return true;
            }
        });
    }
}
