/*
 * Dialog shown to a limited guest account. It lets UiUtils decide whether the logo appears, and
 * offers two actions: go to account binding or close the dialog.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.utils.UiUtils;

/**
 * 游客账号受限提示：去绑定账号，或关闭。
 */
public class GuestLimitDialog extends BaseDialog {

    private TextView mLogoTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_guest_limit;
    }

    @Override
    protected void init() {
        mLogoTv = (TextView) findViewById(R.id.tv_logo);
        //显示logo
        UiUtils.needShowLogoDisplay(mLogoTv, getContext());

        //绑定账号
        setOnClickListener(R.id.btn_bind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bind-account view without calling close, so this dialog is not
                // dismissed by the click.
                ObjectPoolController.getViewManager().showBindAccount();
            }
        });
        setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }
}
