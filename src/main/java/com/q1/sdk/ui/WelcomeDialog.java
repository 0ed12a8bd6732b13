/*
 * Shows a welcome text near the top of the current SDK activity and dismisses itself. Attaching to
 * a window posts a delayed message, and the handler turns that message into dismiss.
 */
package com.q1.sdk.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.UiUtils;

/**
 * 顶部显示的欢迎提示弹窗，显示 1.5 秒后自动关闭
 */

public class WelcomeDialog extends Dialog {
    private static final int MSG_DISMISS = 10;
    private TextView mHintTv;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * dialog, so dismiss runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == MSG_DISMISS) {
                dismiss();
            }
        }
    };

    public WelcomeDialog() {
        super(Q1Sdk.sharedInstance().getActivity(), R.style.WelcomeDialogTheme);
        setContentView(R.layout.dialog_welcome);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);

        mHintTv = (TextView) findViewById(R.id.tv_welcome);
    }

    public void setText(String text) {
        mHintTv.setText(text);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is posted on every attach, so each showing starts its own 1500 ms countdown.
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 1500);
    }

    @Override
    public void show() {
        // The window stays unfocusable while super.show adds it. Focus is allowed again only after
        // UiUtils.fullScreenImmersive has been applied to the decor view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        UiUtils.fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
