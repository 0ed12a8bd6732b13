/*
 * Base for small popup dialogs. It is set up like BaseDialog but uses a fixed theme resource, the
 * platform transparent background and no agreement state. close dismisses directly instead of
 * going through the controller, while the back key is routed to DialogController.closeSmallDialog.
 */
package com.q1.sdk.ui;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.q1.sdk.R;
import com.q1.sdk.controller.DialogController;
import com.q1.sdk.core.Q1Sdk;

public abstract class BaseSmallDialog extends Dialog {

    public BaseSmallDialog() {
        super(Q1Sdk.sharedInstance().getActivity(), R.style.DialogTheme);
        // 一定要在setContentView之前调用
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(getLayoutResId());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    protected abstract int getLayoutResId();

    protected abstract void init();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Deferred until attach, so subclass constructor fields are set before init reads them.
        init();
    }

    protected void close() {
        dismiss();
    }

    /**
     * 添加监听事件
     *
     * @param id       控件id
     * @param listener 监听事件
     */
    protected void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only the back key's down event reaches the controller, so one press triggers one close.
        // The event still goes to super, where the non-cancelable setting keeps Dialog from
        // dismissing itself.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            DialogController.getInstance().closeSmallDialog();
        }
        return super.dispatchKeyEvent(event);
    }
}
