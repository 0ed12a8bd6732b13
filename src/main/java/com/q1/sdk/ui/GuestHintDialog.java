/*
 * Hint shown to a guest account, offering three ways on: bind an account, register or log in by
 * phone, or cancel back to the welcome screen. init reads the registration and mobile-login
 * switches from the config service once. It hides the register button when both switches are off,
 * and the button's handler chooses its target from the same two flags.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.utils.UiUtils;

public class GuestHintDialog extends BaseDialog {

    private ViewManager mViewManager;
    private ConfigService mConfigService;
    /**
     * Set only in init and read later by the register button handler, so they reflect the
     * configuration at the time the dialog was built.
     */
    private boolean supportRegister, supportMobileLogin;

    private TextView mLogoTv;
    private Button mRegisterBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_guest_hint;
    }

    @Override
    protected void init() {
        mViewManager = ObjectPoolController.getViewManager();
        mLogoTv = (TextView) findViewById(R.id.tv_logo);
        mRegisterBtn = (Button) findViewById(R.id.btn_register);

        //显示logo
        UiUtils.needShowLogoDisplay(mLogoTv, getContext());

        //绑定账号
        setOnClickListener(R.id.btn_binding_account, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewManager.showBindAccount();
            }
        });

        mConfigService = ObjectPoolController.getConfigService();
        supportRegister = mConfigService.needShowRegistration();
        supportMobileLogin = mConfigService.needMobileLogin();
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other controls
        // do not move when it is hidden.
        mRegisterBtn.setVisibility(supportRegister || supportMobileLogin ? View.VISIBLE : View.INVISIBLE);

        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration takes priority; the button only reaches phone login when mobile
                // login alone is enabled.
                if (supportRegister) {
                    mViewManager.showAccountRegister(true);
                } else {
                    mViewManager.showLoginWay(CommConstants.LOGIN_FOR_PHONE);
                }
            }
        });

        //取消绑定
        setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not call close() here; it asks the view manager for the welcome
                // screen.
                ObjectPoolController.getViewManager().showWelcome();
            }
        });
    }

}
