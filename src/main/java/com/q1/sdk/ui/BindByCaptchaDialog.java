/*
 * Binding step for an existing account that has a phone: the user types the SMS code sent to the
 * given mobile, and bindAccount submits it together with the account. init starts a 60-second
 * countdown on the get-code button straight away and wires the resend, back and bind actions. The
 * code is format-checked on focus loss and again before submitting.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.DefaultBindAccountCallback;
import com.q1.sdk.callback.DefaultCodeCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.helper.CountDownTimerHelper;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.StringUtil;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.LineEditText;

/**
 * 注册账号——手机验证码
 * 该绑定账号已绑定手机，可输入手机验证码完成验证
 */
public class BindByCaptchaDialog extends BaseDialog {

    private LineEditText mCodeEdit;
    private Button mGetCodeBtn;

    /**
     * Account being bound to; it is used both for resending the code and for the bind request.
     */
    private String account;
    /**
     * Used only to fill the tip text.
     */
    private String mobile;

    private TextView mTipTv;

    private TextView mLogoTv;

    public BindByCaptchaDialog(String mobile, String account) {
        this.mobile = mobile;
        this.account = account;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_guest_binding_verify_captcha;
    }

    @Override
    protected void init() {
        mCodeEdit = (LineEditText) findViewById(R.id.edit_code);
        mGetCodeBtn = (Button) findViewById(R.id.btn_get_code);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mLogoTv = (TextView) findViewById(R.id.tv_logo);

        UiUtils.needShowLogoDisplay(mLogoTv, getContext());
        // The mobile is inserted into the format string, and StringUtil.setTextColor then styles
        // the resulting text.
        String tip = String.format(ResUtils.getString(R.string.q1_send_phone_verification_information), mobile);
        mTipTv.setText(StringUtil.setTextColor(tip));

        setOnClickListener(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // 发送验证码倒数60秒
        new CountDownTimerHelper(mGetCodeBtn, ResUtils.getString(R.string.q1_get_captcha), 60 * 1000L, 1000L).start();
        // The resend is keyed by the account, not by the mobile shown in the tip. Passing null as
        // the tip view gives the callback no tip to update.
        setOnClickListener(R.id.btn_get_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkHelper.getNetworkStatus()) {
                    return;
                }
                // BIND_ACCOUNT is sent as the captcha type for this bind flow. The callback drives
                // the button and the code field.
                HttpHelper.getSendCaptcha(account, CommConstants.BIND_ACCOUNT, new DefaultCodeCallback(mGetCodeBtn, mCodeEdit.getEditText(), null));
            }
        });
        setOnClickListener(R.id.btn_phone_binder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAccount();
            }
        });
        mCodeEdit.setMyOnFocusChangeListener(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    checkCaptcha();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: empty code, then format, then network. Only then is the bind
     * request sent.
     */
    private void bindAccount() {
        String code = mCodeEdit.getText();
        if (TextUtils.isEmpty(code)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_verification_code));
            return;
        }
        if (!checkCaptcha()) {
            return;
        }
        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }
        HttpHelper.bindingByCaptcha(account, code, new DefaultBindAccountCallback());
    }

    /**
     * Empty input passes here, so leaving a blank field shows no tip. bindAccount checks for
     * emptiness itself.
     */
    private boolean checkCaptcha() {
        String code = mCodeEdit.getText();
        if (!TextUtils.isEmpty(code) && !MatcherUtils.isNumber4(code)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_correct_verification_code));
            return false;
        }
        return true;
    }

}
