/*
 * Shows a spinning loading indicator on a transparent window that back or an outside touch can
 * dismiss. The animation starts in init and is stopped when the view leaves the window.
 */
package com.q1.sdk.ui;

import com.q1.sdk.R;
import com.q1.sdk.widget.RotateLoading;

public class LoadingDialog extends BaseDialog {

    private RotateLoading mRotateLoading;

    public LoadingDialog() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void init() {
        mRotateLoading = (RotateLoading) findViewById(R.id.view_loading);
        mRotateLoading.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops only a running animation, so detaching after it has already stopped does nothing.
        if (mRotateLoading.isStart()) {
            mRotateLoading.stop();
        }
    }
}
