/*
 * Prompt shown for a phone-related login result; it picks its tip text and button action from the
 * result code, the login type and whether account login is enabled in the config. init calls
 * showAccountLogin or showAccountCenter, which both set tipContent, jumpType and the button label.
 * Only after that is the tip applied and the button wired, so both methods need mGoBtn to be found
 * first.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.utils.ResUtils;

public class PhoneLoginPromptDialog extends BaseSmallDialog {

    private TextView mTipTv;
    private Button mGoBtn;

    private ViewManager mViewManager;
    /**
     * Read by the button handler: 0 opens the login-way screen, any other value opens the user
     * centre page.
     */
    private int jumpType = 0;//0.账号登录 1.跳转认证
    private String tipContent;
    /**
     * Result code. Only REQUEST_ERROR_NOT_BIND_PHONE is tested; every other code takes the
     * bound-phone wording.
     */
    private int code;
    /**
     * loginType LOGIN_FOR_NOE_KEY (one-key login) selects the first wording of each tip; every other
     * value selects the "login" variant.
     */
    private int loginType = CommConstants.LOGIN_FOR_NOE_KEY;

    public PhoneLoginPromptDialog(int code, int loginType) {
        this.code = code;
        this.loginType = loginType;
    }

    /**
     * Looks up a string resource by id.
     */
    private String getTipContent(int id) {
        return ResUtils.getString(id);
    }

    /**
     * Used when account login is off: the tip points to the account centre and the button opens
     * the user centre page.
     */
    private void showAccountCenter() {
        //根据展示不同的合规内容
        if (this.code == CommConstants.REQUEST_ERROR_NOT_BIND_PHONE) {//未绑定手机
            if (this.loginType == CommConstants.LOGIN_FOR_NOE_KEY) {
                tipContent = getTipContent(R.string.q1_not_bind_phone_jump);
            } else {
                tipContent = getTipContent(R.string.q1_login_not_bind_phone_jump);
            }
        } else {//绑定手机
            if (this.loginType == CommConstants.LOGIN_FOR_NOE_KEY) {
                tipContent = getTipContent(R.string.q1_bind_phone_different);
            } else {
                tipContent = getTipContent(R.string.q1_login_bind_phone_different);
            }

        }
        // With code REQUEST_ERROR_NOT_BIND_PHONE and loginType LOGIN_FOR_NOE_KEY, the tip is
        // q1_not_bind_phone_jump, and jumpType 1 sends the button to the user centre page.
        jumpType = 1;
        mGoBtn.setText(ResUtils.getString(R.string.q1_go_account_center));
    }

    //简化登录
    private void showAccountLogin() {
        if (this.code == CommConstants.REQUEST_ERROR_NOT_BIND_PHONE) {//未绑定手机
            if (this.loginType == CommConstants.LOGIN_FOR_NOE_KEY) {
                tipContent = getTipContent(R.string.q1_not_bind_phone);
            } else {
                tipContent = getTipContent(R.string.q1_login_not_bind_phone);
            }

        } else {//绑定手机
            if (this.loginType == CommConstants.LOGIN_FOR_NOE_KEY) {
                tipContent = getTipContent(R.string.q1_bind_phone_different_jump);
            } else {
                tipContent = getTipContent(R.string.q1_login_bind_phone_different_jump);
            }

        }
        // With code REQUEST_ERROR_NOT_BIND_PHONE and any loginType other than LOGIN_FOR_NOE_KEY,
        // the tip is q1_login_not_bind_phone, and jumpType 0 sends the button to the login-way
        // screen.
        jumpType = 0;
        mGoBtn.setText(ResUtils.getString(R.string.q1_go_account));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_prompt;
    }

    @Override
    protected void init() {
        mViewManager = ObjectPoolController.getViewManager();
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mGoBtn = (Button) findViewById(R.id.btn_ok);

        // The config switch decides which set of four wordings and which button action apply; each
        // branch fills tipContent, which is shown at the end of init.
        if (ObjectPoolController.getConfigService().needAccountLogin()) {
            showAccountLogin();
        } else {
            showAccountCenter();
        }

        mGoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt closes before the next screen is requested, in both branches.
                close();
                if (jumpType == 0) {//简化登录
                    mViewManager.showLoginWay(CommConstants.LOGIN_FOR_NOT_BIND_PHONE);
                } else {
                    ObjectPoolController.getViewManager().showAgreement(CommConstants.USER_CENTER);
                }
            }
        });

        // tipContent is applied last, after one of the two show methods has set it.
        mTipTv.setText(tipContent);
    }
}
