/*
 * First binding step: the user enters an existing account, and bindingCheck asks the server
 * whether that account has a bound mobile. The answer chooses the next dialog: SMS-code
 * verification with the returned mobile, or password verification. Both receive the account typed
 * here. A skip link goes straight to the welcome screen.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.BindingEntity;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.LineEditText;

/**
 * 注册账号——已有账号
 */

public class BindingAccountDialog extends BaseDialog {
    private LineEditText mEtAccount;

    private ViewManager mViewManager;

    /**
     * Captured when bind is pressed and read by the async callback. A later press overwrites it.
     */
    private String account;

    private TextView mLogoTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_guest_binding_hint;
    }

    @Override
    protected void init() {
        // All setup lives in initView.
        initView();
    }

    private void initView() {

        mViewManager = ObjectPoolController.getViewManager();

        mEtAccount = (LineEditText) findViewById(R.id.et_account);
        mLogoTv = (TextView) findViewById(R.id.tv_logo);

        UiUtils.needShowLogoDisplay(mLogoTv, getContext());
        findViewById(R.id.btn_binding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBind();
            }
        });

        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewManager.showWelcome();
            }
        });
    }

    /// ---------------------------------- Bind ----------------------------------

    private void onBind() {
        account = mEtAccount.getText();
        if (TextUtils.isEmpty(account)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_existing_account));
            return;
        }
        // Returns without a request when the network is unavailable.
        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }
        HttpHelper.bindingCheck(account, new InnerCallback<BindingEntity>() {
            @Override
            public void onSuccess(BindingEntity bindingEntity, String msg) {
                // 手机验证码
                if (bindingEntity.isBindMobile()) {
                    // The mobile returned by the server is passed on for the tip in the captcha
                    // dialog.
                    mViewManager.showBindByCaptcha(bindingEntity.getMobile(), account);
                } else {
                    // 账号验证
                    mViewManager.showBindByPassword(account);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the server message is shown and the dialog stays open for another
                // try.
                Q1ToastUtils.showTips(msg);
            }
        });


    }


}
