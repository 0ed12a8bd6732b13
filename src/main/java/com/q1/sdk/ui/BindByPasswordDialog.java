/*
 * Binding step for an account without a phone: the user proves ownership with the account
 * password. init shows the account in the tip, wires back and bind, and validates the password on
 * focus loss. bindByPass repeats the checks and then posts bindingByPassword with a
 * DefaultBindAccountCallback.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.DefaultBindAccountCallback;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.StringUtil;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.LineEditText;

/**
 * 注册账号——账号验证
 * 该绑定账号未绑定手机，可输入账号密码完成验证
 */

public class BindByPasswordDialog extends BaseDialog {

    private LineEditText mPassEdit;

    /**
     * Account supplied by the caller. It appears in the tip and is sent with the password.
     */
    private String account;

    private TextView mTipTv;

    private TextView mLogoTv;

    public BindByPasswordDialog(String account) {
        this.account = account;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_guest_binding_verify_pwd;
    }

    @Override
    protected void init() {
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mPassEdit = (LineEditText) findViewById(R.id.edit_pass);

        String tip = String.format(ResUtils.getString(R.string.q1_send_account_verification_information), account);
        mTipTv.setText(StringUtil.setTextColor(tip));

        mLogoTv = (TextView) findViewById(R.id.tv_logo);
        UiUtils.needShowLogoDisplay(mLogoTv, getContext());

        setOnClickListener(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        setOnClickListener(R.id.btn_bind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindByPass();
            }
        });

        mPassEdit.setMyOnFocusChangeListener(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    checkPass();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: empty password, then format, then network.
     */
    private void bindByPass() {
        String password = mPassEdit.getText();
        if (TextUtils.isEmpty(password)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_pass));
            return;
        }
        if (!checkPass()) {
            return;
        }
        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }

        HttpHelper.bindingByPassword(account, password, new DefaultBindAccountCallback());
    }

    /**
     * Empty input passes here so that leaving a blank field shows no tip. A non-empty password
     * rejected by matchPass shows the q1_six_sixteen tip.
     */
    private boolean checkPass() {
        String password = mPassEdit.getText();
        if (!TextUtils.isEmpty(password) && !MatcherUtils.matchPass(password)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_six_sixteen));
            return false;
        }
        return true;
    }
}
