/*
 * First step of password recovery: the user enters an account, requests a captcha, and submits it.
 * findPassword validates the input and asks the server to check the captcha with the FIND_PASSWORD
 * type. On success it opens the reset screen with the account and captcha. The check methods share
 * the phoneNumber and captcha fields, each rereading its input before testing, and the same checks
 * run again when an input loses focus.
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

public class RetrivePassDialog extends BaseDialog {

    private LineEditText mPhoneEdit, mCodeEdit;

    /**
     * Overwritten by every check and read by the network calls, so they hold the text read by the
     * most recent check.
     */
    private String phoneNumber, captcha;
    private Button mGetCodeBtn;
    private TextView mTipTv, mLogoTv;

    private ViewManager mViewManager;

    private String account;

    public RetrivePassDialog(String account) {
        this.account = account;
    }

    /**
     * 检查账号
     */
    private boolean checkAccount() {
        // An empty account passes here; a non-empty one must pass matchPass, or the q1_six_sixteen
        // tip is shown.
        phoneNumber = mPhoneEdit.getText();
        if (!TextUtils.isEmpty(phoneNumber)&&!MatcherUtils.matchPass(phoneNumber)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_six_sixteen));
            return false;
        }
        return true;
    }

    /**
     * The steps run in order: read the code, require an account, require a code, then
     * checkCaptcha, the network state and finally the server check. The first failing step shows
     * its tip and stops.
     */
    private void findPassword() {
        captcha = mCodeEdit.getText();
        if (!checkPhone())
            return;

        if (TextUtils.isEmpty(captcha)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_verification_code));
            return;
        }
        if (!checkCaptcha())
            return;
        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }
        // FIND_PASSWORD here matches the code type used when the captcha is requested.
        HttpHelper.checkCaptcha(phoneNumber, captcha, CommConstants.FIND_PASSWORD, new InnerCallback<String>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                Q1ToastUtils.showTips(errorMsg);
            }

            @Override
            public void onSuccess(String data, String message) {
                // The reset screen receives the phoneNumber and captcha fields as read by the
                // checks before the request.
                mViewManager.showResetPass(phoneNumber, captcha);
            }
        });

    }

    private boolean checkCaptcha() {
        captcha = mCodeEdit.getText();
        // The checks run account present, account format, then code format, so at most one tip
        // appears per call.
        if (!checkPhone())
            return false;

        if (!checkAccount())
            return false;
        // An empty code passes here, so leaving the code field empty on focus loss shows no tip;
        // findPassword rejects an empty code on its own.
        if (!TextUtils.isEmpty(captcha)&&!MatcherUtils.isNumber4(captcha)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_correct_verification_code));
            return false;
        }
        return true;
    }

    /**
     * 检查账号是否已填写
     */
    private boolean checkPhone() {
        // Only presence is tested; the format is left to checkAccount.
        phoneNumber = mPhoneEdit.getText();
        if (TextUtils.isEmpty(phoneNumber)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_account));
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_retrieve_pwd;
    }

    @Override
    protected void init() {
        mPhoneEdit = (LineEditText) findViewById(R.id.edit_phone);
        mCodeEdit = (LineEditText) findViewById(R.id.edit_code);
        mGetCodeBtn = (Button) findViewById(R.id.btn_find_get_code);
        mViewManager = ObjectPoolController.getViewManager();
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mLogoTv = (TextView) findViewById(R.id.tv_logo);
        //显示logo
        UiUtils.needShowLogoDisplay(mLogoTv, getContext());

        // Prefills the account from the previous screen and puts the cursor after its last
        // character.
        mPhoneEdit.setText(account);
        mPhoneEdit.getEditText().setSelection(mPhoneEdit.getText().length());


        //返回
        setOnClickListener(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        //下一步
        setOnClickListener(R.id.btn_phone_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPassword();
            }
        });
        //遇到问题
        setOnClickListener(R.id.tv_problem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewManager.showEncounterProblems();
            }
        });
        //获取验证码
        setOnClickListener(R.id.btn_find_get_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPhone also stores the entered text in phoneNumber, which the request below
                // sends.
                if (!checkPhone())
                    return;
                if (!NetWorkHelper.getNetworkStatus()) {
                    return;
                }
                // The code is requested with the same FIND_PASSWORD type that the later check
                // uses; the callback is given the button, the code input and the tip view.
                HttpHelper.getSendCaptcha(phoneNumber, CommConstants.FIND_PASSWORD,
                        new DefaultCodeCallback(mGetCodeBtn, mCodeEdit.getEditText(), mTipTv));
            }
        });
        mPhoneEdit.setMyOnFocusChangeListener(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    // The result is ignored; an invalid account only produces a tip.
                    checkAccount();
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
}
