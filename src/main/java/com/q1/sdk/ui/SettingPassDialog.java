/*
 * Shows a dialog that sets a password. Tapping commit validates the typed text, checks the network
 * and sends it with HttpHelper.changePassword. A success, or a tap on the next-time text,
 * continues to ViewManager.showAuthenticationHint, while a failure shows the server's message.
 * Leaving the password field runs the same validation, so the length tip can appear before commit.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.StringUtil;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.PasswordEditText;

public class SettingPassDialog extends BaseDialog {
    private String account;
    private PasswordEditText mPassEdit;
    private TextView mNextTv;
    private TextView mLogoTv;

    public SettingPassDialog(String account) {
        this.account = account;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_set_pwd;
    }

    @Override
    protected void init() {
        mPassEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        mNextTv = (TextView) findViewById(R.id.tv_next_setpass);
        mLogoTv = (TextView) findViewById(R.id.tv_logo);

        UiUtils.needShowLogoDisplay(mLogoTv, getContext());
        // UiUtils.needShowSetpassNextTv decides whether the next-time text is shown; this class
        // does not.
        UiUtils.needShowSetpassNextTv(mNextTv);

        mPassEdit.setToggleTransformationMethod();
        mPassEdit.setHint(ResUtils.getString(R.string.q1_pass_tip));

        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPass();
            }
        });

        mNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectPoolController.getViewManager().showAuthenticationHint();
            }
        });

        mPassEdit.setMyOnFocusChangeListener(new PasswordEditText.MyOnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                   checkPass();
                }
            }
        });
    }

    private boolean checkPass() {
        boolean flag = true;
        String pass = mPassEdit.getText();
        // && binds tighter than ||, so the tip shows in two cases. The first is a non-empty
        // password that fails matchPass. The second is any text, empty or not, that
        // StringUtil.checkPwd rejects. For example, a value that passes matchPass still returns
        // false if checkPwd rejects it.
        if (!TextUtils.isEmpty(pass) && !MatcherUtils.matchPass(pass) || !StringUtil.checkPwd(pass)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_six_sixteen));
            flag = false;
        }
        return flag;
    }

    /**
     * The empty check comes before checkPass, so an empty field gets the enter-password tip and
     * not the length tip. The network check runs last, so a request goes out only after both
     * checks pass.
     */
    private void setPass() {
        String pass = mPassEdit.getText();
        if (TextUtils.isEmpty(pass)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_pass));
            return;
        } else if (!checkPass()) {
            return;
        }
        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }
        HttpHelper.changePassword(pass, new InnerCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                Q1ToastUtils.showTips(msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                ObjectPoolController.getViewManager().showAuthenticationHint();
            }
        });
    }

}
