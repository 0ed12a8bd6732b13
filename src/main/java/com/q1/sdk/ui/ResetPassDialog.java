/*
 * Last step of password recovery. The account and captcha come in through the constructor, the
 * user types a new password, and a find-password request is sent. On success the dialog logs in
 * with the same account and the new password using DefaultLoginCallback; on failure the server
 * message is shown as a toast. The password field is also checked whenever it loses focus.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.DefaultLoginCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.StringUtil;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.PasswordEditText;

public class ResetPassDialog extends BaseDialog {

    private PasswordEditText mPassEdit;
    private TextView mLogoTv;

    private String account, captcha;
    private String password;

    public ResetPassDialog(String account, String captcha) {
        this.account = account;
        this.captcha = captcha;
    }

    /**
     * The steps run in order: an empty check with its own tip, the format check, the network
     * check, then the request. The first step that fails stops the method before any network call.
     */
    private void changePassword() {
        password = mPassEdit.getText();
        if (TextUtils.isEmpty(password)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_pass));
            return;
        }
        if (!checkPass())
            return;
        // When there is no network, this method returns without showing a tip of its own.
        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }
        HttpHelper.findPassword(account, password, captcha, new InnerCallback<String>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                Q1ToastUtils.showTips(errorMsg);
            }

            @Override
            public void onSuccess(String data, String message) {
                // The network state is read again in the callback, since it can change while the
                // first request is pending.
                if (!NetWorkHelper.getNetworkStatus()) {
                    return;
                }
                HttpHelper.loginByPassword(account, password, new DefaultLoginCallback(account, password));
            }
        });
    }

    private boolean checkPass() {
        password = mPassEdit.getText();
        // The tip shows when a non-empty password fails matchPass, or whenever checkPwd fails. An
        // empty password passes here only if checkPwd accepts it, and changePassword rejects empty
        // input before this check.
        if ((!TextUtils.isEmpty(password)&&!MatcherUtils.matchPass(password))||!StringUtil.checkPwd(password)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_six_sixteen));
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_reset_pwd;
    }

    @Override
    protected void init() {
        mPassEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        mLogoTv = (TextView) findViewById(R.id.tv_logo);
        //显示logo
        UiUtils.needShowLogoDisplay(mLogoTv, getContext());

        mPassEdit.setHint(ResUtils.getString(R.string.q1_pass_tip));
        mPassEdit.setToggleTransformationMethod();
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        mPassEdit.setMyOnFocusChangeListener(new PasswordEditText.MyOnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    // The result is ignored here; on failure the user only sees the tip.
                    checkPass();
                }
            }
        });
    }

}
