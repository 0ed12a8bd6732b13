/*
 * Registration dialog where the user chooses a username and password, with isBind passed through
 * to the request and the prompts. When the username field loses focus, checkUserNameExist
 * validates the format and asks the server whether the name already exists. requestRegister
 * revalidates the username and password, applies the policy or network gate, and then posts
 * registerByPassword with a DefaultLoginCallback that carries the credentials. Every read of the
 * username field also stores the text in the username member.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.DefaultLoginCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.LineEditText;
import com.q1.sdk.widget.PasswordEditText;

/**
 * 账号密码注册
 */
public class AccountRegisterDialog extends BaseDialog {

    /**
     * Last username read from the field. It is refreshed by each check and is what
     * showRegisterPrompt receives.
     */
    private String username;
    /**
     * Forwarded unchanged to registerByPassword and to both register-prompt variants.
     */
    private boolean isBind;

    private ViewManager mViewManager;
    private ConfigService mConfigService;

    private LineEditText mEditUserName;
    private PasswordEditText mEditPassword;
    private CheckBox mCheckbox;
    private LinearLayout mProtocolLy;

    private TextView mLogoTv;

    /**
     * The base constructor has already loaded the layout before this assignment runs. The flag is
     * only read later, from init and the request handlers.
     */
    public AccountRegisterDialog(boolean isBind) {
        this.isBind = isBind;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_account_register;
    }

    @Override
    protected void init() {

        mViewManager = ObjectPoolController.getViewManager();
        mConfigService = ObjectPoolController.getConfigService();

        mEditUserName = (LineEditText) findViewById(R.id.edit_username);
        mEditPassword = (PasswordEditText) findViewById(R.id.edit_password);
        mProtocolLy = (LinearLayout) findViewById(R.id.ly_protocol);

        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mLogoTv = (TextView) findViewById(R.id.tv_register_logo);

        UiUtils.needShowLogoDisplay(mLogoTv, getContext());
        // isAgree is reloaded by BaseDialog just before init, so the box shows the saved
        // agreement.
        mCheckbox.setChecked(isAgree);
        mEditPassword.setHint(ResUtils.getString(R.string.q1_password_hint));
        mEditPassword.setToggleTransformationMethod();

        setOnClickListener(R.id.btn_account_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRegister();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        UiUtils.needShowPrivacyPolicy(mProtocolLy);
        // Checking on focus loss gives early feedback before the register button is pressed.
        mEditUserName.setMyOnFocusChangeListener(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    checkUserNameExist();
                }
            }
        });
    }

    /**
     * Returns silently when the format check fails or the network is unavailable. A true result
     * shows the server message, false goes on to checkMobile, and a failure shows the server
     * message.
     */
    private void checkUserNameExist() {
        username = mEditUserName.getText();
        if (!checkUserNameFormat()) {
            return;
        }

        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }

        HttpHelper.checkUserNameExist(username, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean exists, String msg) {
                if (exists) {
                    Q1ToastUtils.showTips(msg);
                } else {
                    checkMobile();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1ToastUtils.showTips(msg);
            }
        });
    }

    /**
     * Empty input and names rejected by matchUserName each show their own tip and return false.
     */
    private boolean checkUserNameFormat() {
        username = mEditUserName.getText();
        if (TextUtils.isEmpty(username)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_account));
            return false;
        }
        if (!MatcherUtils.matchUserName(username)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_account_format_err));
            return false;
        }
        return true;
    }

    private void requestRegister() {
        username = mEditUserName.getText();
        String password = mEditPassword.getText();
        if (!checkUserNameFormat()) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_pass));
            return;
        }
        // The password must pass matchPass in addition to being non-empty.
        if (!MatcherUtils.matchPass(password)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_pass_format_err));
            return;
        }
        // When the policy is shown, an unticked box stops the request with the agreement tip. When
        // it is not shown, a missing network stops it.
        if (mConfigService.needShowPrivacyPolicy()) {
            if (!mCheckbox.isChecked()) {
                // 用户协议
                Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_user_agreement));
                return;
            }
        } else {
            if (!NetWorkHelper.getNetworkStatus()) {
                return;
            }
        }
        // The callback receives the username and password but no login type.
        HttpHelper.registerByPassword(username, password, isBind, new DefaultLoginCallback(username, password));

    }

    private void getPhoneToken() {
    }

    private void checkMobile() {
    }

    /**
     * Type 1 opens prompt variant 0 if mobile login is enabled. Any other type opens variant 1 if
     * one-key login is enabled. If the matching feature is off, nothing is shown.
     */
    private void jumpDisplay(int type) {
        if (type == 1) {
            if (mConfigService.needMobileLogin()) {
                mViewManager.showRegisterPrompt(0, isBind, username);
            }
        } else {
            // 一键登录
            if (mConfigService.needOneKeyLogin()) {
                mViewManager.showRegisterPrompt(1, isBind, username);
            }
        }
    }
}
