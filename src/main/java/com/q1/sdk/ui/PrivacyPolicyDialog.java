/*
 * First-run privacy consent screen. Agreeing closes the dialog, saves the consent flag as true and
 * asks the view manager for the entry screen with false. Refusing calls the device manager's exit
 * without closing the dialog or saving anything.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.manager.DeviceManager;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.UiUtils;

public class PrivacyPolicyDialog extends BaseDialog {

    private ViewManager mViewManager;
    private DeviceManager mDeviceManager;
    private TextView mLogoTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_privacy_policy;
    }

    @Override
    protected void init() {
        mViewManager = ObjectPoolController.getViewManager();
        mDeviceManager = ObjectPoolController.getDeviceManager();
        mLogoTv = (TextView) findViewById(R.id.tv_logo);

        //显示logo
        UiUtils.needShowLogoDisplay(mLogoTv, getContext());

        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicyDialog.this.close();
                // Consent is stored after the dialog is closed and before the entry screen is
                // requested.
                Q1SpUtils.saveAgreePrivacyPolicy(true);
                mViewManager.showEntry(false);
            }
        });
        findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No flag is written on refusal, so the stored consent state stays as it was.
                mDeviceManager.exit();
            }
        });
    }

}
