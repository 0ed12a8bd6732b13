/*
 * Shows a dialog that takes a phone number and a captcha and binds the number to the account. One
 * button requests a captcha for the entered number, and the other sends the number and code
 * through HttpHelper.bindMobile. Both paths first run the same validators, which show a toast when
 * they fail, and then a network check. The validators store the input in the shared field
 * phoneNumber, and the request calls read it afterwards, so validation must run before any
 * request. A successful bind or a tap on the next-time text moves on through
 * ViewManager.showAuthenticationHint.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.DefaultCodeCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.LineEditText;

public class SecurityUpgradeDialog extends BaseDialog {
    private Button mRequestCodeBtn;
    private LineEditText mPhoneEdit, mCodeEdit;
    private TextView mLogoTv, mNextTv;
    /**
     * phoneNumber holds the value last read by checkPhone or isNumber11. It is not a live view of
     * the input field.
     */
    private String password, phoneNumber;
    private ViewManager mViewManager;

    public SecurityUpgradeDialog(String password) {
        this.password = password;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_security_upgrade;
    }

    @Override
    protected void init() {
        mViewManager = ObjectPoolController.getViewManager();
        mPhoneEdit = ((LineEditText) findViewById(R.id.edit_phone));
        mCodeEdit = ((LineEditText) findViewById(R.id.edit_code));
        mRequestCodeBtn = ((Button) findViewById(R.id.btn_request_code));
        mLogoTv = (TextView) findViewById(R.id.tv_logo);
        mNextTv = (TextView) findViewById(R.id.tv_next_time);

        UiUtils.needShowLogoDisplay(mLogoTv, getContext());
        findViewById(R.id.btn_request_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check refreshes phoneNumber, and the captcha request below sends that
                // value.
                if (!checkPhone()) {
                    return;
                }
                if (!NetWorkHelper.getNetworkStatus()) {
                    return;
                }
                // BIND_PHONE is the captcha type. The callback gets the button and the
                // code field, so it can act on them once the request returns.
                HttpHelper.getCaptcha(phoneNumber, CommConstants.BIND_PHONE,
                        new DefaultCodeCallback(mRequestCodeBtn, mCodeEdit.getEditText(), null));
            }
        });

        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindMobile();
            }
        });

        // When the config service reports bind state 3, the next-time text is hidden, so its tap
        // handler cannot be reached.
        if(ObjectPoolController.getConfigService().getBindMobileState() == 3){
            mNextTv.setVisibility(View.GONE);
        }
        mNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewManager.showAuthenticationHint();
            }
        });

        // Leaving the phone field runs only the format check, so an empty field shows no tip here.
        // The empty-field tip comes from checkPhone when a button is tapped.
        mPhoneEdit.setMyOnFocusChangeListener(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    isNumber11();
                }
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
     * The checks run in order: phone, empty code, code format, network. The first one that fails
     * shows its own tip and stops. A failed request shows the server's message, and a successful
     * one opens the authentication hint.
     */
    private void bindMobile(){
        String code =mCodeEdit.getText();
        if(!checkPhone()){
            return;
        }

        if(TextUtils.isEmpty(code)){
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_verification_code));
            return;
        }

        if(!checkCaptcha()){
            return;
        }
        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }
        HttpHelper.bindMobile(phoneNumber,code, new InnerCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                Q1ToastUtils.showTips(msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                mViewManager.showAuthenticationHint();
            }
        });
    }

    /**
     * An empty code passes here, so leaving an empty code field shows no tip, and bindMobile
     * rejects an empty code before it calls this. The phone is checked first, so a bad phone stops
     * the code check.
     */
    private boolean checkCaptcha(){
        String code = mCodeEdit.getText();
        if (!checkPhone()){
            return false;
        }
        if(!TextUtils.isEmpty(code)&&!MatcherUtils.isNumber4(code)){
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_correct_verification_code));
            return false;
        }
        return true;
    }

    /**
     * The empty test runs before isNumber11, so an empty field gets one tip and not the format
     * tip. For example, with the field empty, only the enter-phone tip shows and false is
     * returned.
     */
    private boolean checkPhone() {
        phoneNumber = mPhoneEdit.getText();
        if (TextUtils.isEmpty(phoneNumber)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_phone_number));
            return false;
        } else if (!isNumber11()) {
            return false;
        }
        return true;
    }

    /**
     * Empty input returns true here. Only a non-empty value that fails MatcherUtils.isNumber11
     * shows the format tip.
     */
    private boolean isNumber11() {
        phoneNumber = mPhoneEdit.getText();
        if (!TextUtils.isEmpty(phoneNumber) && !MatcherUtils.isNumber11(phoneNumber)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_phone_number_format_error));
            return false;
        }
        return true;
    }
}
