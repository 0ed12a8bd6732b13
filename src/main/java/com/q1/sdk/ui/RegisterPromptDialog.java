/*
 * Small two-button prompt whose texts and confirm action depend on type. Type 0 offers staying on
 * the page or going to one-key login; any other type offers continuing registration or phone
 * login. Cancel just closes the prompt, while confirm navigates and then closes the small dialog
 * through DialogController.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.DialogController;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.ResUtils;

public class RegisterPromptDialog extends BaseSmallDialog {

    private TextView mTipTv;
    private Button mCancelBtn;
    private Button mOkBtn;

    private int type;//0.机型有一键登录并且有绑定手机弹框，1.自动登录没有注册弹框
    /**
     * Used only when type is not 0, to prefill phone login.
     */
    private String account;
    /**
     * Used only for type 0, where it is passed through to the entry screen.
     */
    private boolean isBind;

    private ViewManager mViewManager;

    public RegisterPromptDialog(int type, boolean isBind, String account) {
        this.type = type;
        this.isBind=isBind;
        this.account=account;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_register_tip;
    }

    @Override
    protected void init() {
        mViewManager = ObjectPoolController.getViewManager();
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mCancelBtn = (Button) findViewById(R.id.btn_cancal);
        mOkBtn = (Button) findViewById(R.id.btn_ok);


        // Any type other than 0, not only 1, takes the second set of texts.
        if (type == 0) {
            mCancelBtn.setText(ResUtils.getString(R.string.q1_stay_on_page));
            mOkBtn.setText(ResUtils.getString(R.string.q1_go_onekey_login));
            mTipTv.setText(ResUtils.getString(R.string.q1_machine_phone_login_without_registration));
        } else {
            mCancelBtn.setText(ResUtils.getString(R.string.q1_continu_register));
            mOkBtn.setText(ResUtils.getString(R.string.phone_login_no_registration));
            mTipTv.setText(ResUtils.getString(R.string.q1_phone_login_without_registration));
        }

        //继续注册
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing else happens on cancel; no screen is requested.
                close();
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1LogUtils.e("isBind:"+isBind);
                // Type 0 opens the entry screen; otherwise phone login is opened with the account
                // prefilled.
                if (type == 0) {
                    mViewManager.showEntry(isBind);
                } else {
                    mViewManager.showLoginWay(CommConstants.LOGIN_FOR_PHONE, account);
                }
                // Runs after the navigation call in both branches, closing through
                // DialogController rather than this dialog's close().
                DialogController.getInstance().closeSmallDialog();
            }
        });

    }
}
