/*
 * Inflates dialog_encounter_preblems, lets UiUtils decide whether the logo view is shown, and
 * registers two click handlers through the base dialog's setOnClickListener.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.utils.UiUtils;

/**
 * Help screen; the button opens the user centre page, and back returns to the previous screen.
 */
public class EncounterProblemsDialog extends BaseDialog {

    private TextView mLogoTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_encounter_preblems;
    }

    @Override
    protected void init() {
        mLogoTv = (TextView) findViewById(R.id.tv_logo);
        // The logo decision is left to UiUtils, given the dialog's context.
        UiUtils.needShowLogoDisplay(mLogoTv, getContext());

        setOnClickListener(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        setOnClickListener(R.id.btn_go, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler does not call close(), so this code does not dismiss the help
                // screen before the page is requested.
                ObjectPoolController.getViewManager().showAgreement(CommConstants.USER_CENTER);
            }
        });
    }
}
