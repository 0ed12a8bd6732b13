/*
 * Login dialog that signs the user in either with a phone number plus SMS code or with an account
 * plus password, and also offers guest login, a dropdown of saved accounts and links to other
 * screens through ViewManager. The constructor picks the starting mode and prefills fields. init,
 * which BaseDialog runs when the window attaches, binds the views, applies config-driven
 * visibility and wires the click listeners. showMode flips the shared isPhone flag, and the login
 * button reads that flag to choose loginByCaptcha or loginByPassword. Each network action first
 * passes its field checks and then canRequest before HttpHelper is called with a default callback.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.adapter.AccountAdapter;
import com.q1.sdk.callback.CallbackManager;
import com.q1.sdk.callback.DefaultCodeCallback;
import com.q1.sdk.callback.DefaultLoginCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.AccountInfo;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.LineEditText;
import com.q1.sdk.widget.PasswordEditText;

/**
 * 登录界面：手机号验证码登录和账号密码登录两种模式可切换，另有游客登录、已存账号下拉、忘记密码、
 * 注册、协议和遇到问题。type 1 手机号登录，2 账号登录，4 服务端返回 2 后的账号登录（简化登录）。
 */
public class AccountLoginWayDialog extends BaseDialog {

    /**
     * Current mode. It is set by the constructor and by showMode, and the login button reads it to
     * pick which request to send.
     */
    private boolean isPhone;

    private ViewManager mViewManager;
    private ConfigService mConfigService;

    private LineEditText mPhoneEdit;
    private LineEditText mCodeEdit;
    private LineEditText mAccountEdit;
    private PasswordEditText mPassEdit;
    private Button mGetCodeBtn;
    private TextView mTipTv;
    private TextView mLogoTv;
    private TextView mSwitchTv;
    private CheckBox mCheckbox;
    private ListView mAccountLv;
    private AccountAdapter mAccountAdapter;

    /**
     * 布局已在 BaseDialog 构造里加载，所以在这里预填：init 每次显示都会运行，返回本页时不覆盖已输入的内容。
     * account 在手机号模式下预填手机号，否则预填账号；手机号默认取上次保存的。
     */
    public AccountLoginWayDialog(int type, String account) {
        // Any type other than the phone constant, including 2 and 4, starts the dialog in account
        // mode.
        isPhone = type == CommConstants.LOGIN_FOR_PHONE;
        ((LineEditText) findViewById(R.id.edit_phone)).setText(Q1SpUtils.getSavePhone());
        // In phone mode a non-empty account replaces the saved phone number. In account mode the
        // phone field keeps the saved number and only the account field receives the value.
        if (!TextUtils.isEmpty(account)) {
            ((LineEditText) findViewById(isPhone ? R.id.edit_phone : R.id.et_account)).setText(account);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_account_login_way;
    }

    @Override
    protected void init() {
        mViewManager = ObjectPoolController.getViewManager();
        mConfigService = ObjectPoolController.getConfigService();

        mPhoneEdit = (LineEditText) findViewById(R.id.edit_phone);
        mCodeEdit = (LineEditText) findViewById(R.id.edit_code);
        mAccountEdit = (LineEditText) findViewById(R.id.et_account);
        mPassEdit = (PasswordEditText) findViewById(R.id.edit_password);
        mGetCodeBtn = (Button) findViewById(R.id.btn_get_code);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mLogoTv = (TextView) findViewById(R.id.tv_logo);
        mSwitchTv = (TextView) findViewById(R.id.tv_switch);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mAccountLv = (ListView) findViewById(R.id.lv_account);

        //显示logo
        UiUtils.needShowLogoDisplay(mLogoTv, getContext());
        UiUtils.needShowRegistration((TextView) findViewById(R.id.tv_register));
        UiUtils.needVisitorLogin(findViewById(R.id.btn_guest));
        UiUtils.needShowPrivacyPolicy((LinearLayout) findViewById(R.id.ly_protocol));
        // BaseDialog reloaded isAgree from saved preferences just before calling init, so the
        // checkbox starts at the last stored agreement state.
        mCheckbox.setChecked(isAgree);
        mPassEdit.setToggleTransformationMethod();
        // 手机登录和账号登录都开启时才可切换
        mSwitchTv.setVisibility(mConfigService.needMobileLogin() && mConfigService.needAccountLogin()
                ? View.VISIBLE : View.GONE);
        // This must come after mSwitchTv is looked up, because showMode also sets the switch
        // label.
        showMode(isPhone);

        // 已存账号：点选填入账号，删除后刷新列表
        mAccountAdapter = new AccountAdapter(getContext());
        // Each saved-account row supports two actions: deleting the stored entry and picking it.
        mAccountAdapter.setListener(new AccountAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(View view, AccountInfo.Account data) {
                // After a deletion the list is reloaded from the account service, so the removed
                // entry disappears and the dropdown stays open.
                ObjectPoolController.getUserService().deleteAccount(data);
                showAccountList(true);
            }

            @Override
            public void onItemClick(int position, View view, AccountInfo.Account data) {
                // Picking an entry fills only the account field and leaves the password to the
                // user; the dropdown then closes.
                mAccountEdit.setText(data.getUsername());
                showAccountList(false);
            }
        });
        mAccountLv.setAdapter(mAccountAdapter);

        setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancelled login is reported through CallbackManager before the dialog
                // controller closes the dialog.
                CallbackManager.getInstance().onLoginCancel();
                close();
            }
        });
        setOnClickListener(R.id.tv_problem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewManager.showEncounterProblems();
            }
        });
        setOnClickListener(R.id.tv_switch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching does not clear any field, so text typed in either mode is still there
                // after switching back.
                showMode(!isPhone);
            }
        });
        setOnClickListener(R.id.btn_get_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCaptcha();
            }
        });
        setOnClickListener(R.id.btn_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mode decides which login runs, not which fields happen to be filled.
                if (isPhone) {
                    loginByCaptcha();
                } else {
                    loginByPassword();
                }
            }
        });
        setOnClickListener(R.id.btn_guest, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guest login skips every field check but still needs policy agreement when it is
                // configured, and it needs the network.
                if (canRequest()) {
                    HttpHelper.guestLogin(new DefaultLoginCallback());
                }
            }
        });
        setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the dropdown. Opening it reloads the saved accounts.
                showAccountList(mAccountLv.getVisibility() != View.VISIBLE);
            }
        });
        setOnClickListener(R.id.tv_forget, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current account text on to the password-retrieval screen.
                mViewManager.showRetrievePassword(mAccountEdit.getText());
            }
        });
        setOnClickListener(R.id.tv_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewManager.showAccountRegister(false);
            }
        });
        setOnClickListener(R.id.tv_user_agreement, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewManager.showAgreement(CommConstants.USER_PROTOCAL);
            }
        });
        setOnClickListener(R.id.tv_privacy_policy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewManager.showAgreement(CommConstants.USER_PRIVACY);
            }
        });
    }

    /**
     * Shows one input group and hides the other. The switch is labelled with the mode it will
     * change to, so in phone mode it reads as account login.
     */
    private void showMode(boolean phone) {
        isPhone = phone;
        findViewById(R.id.ll_phone).setVisibility(phone ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_account).setVisibility(phone ? View.GONE : View.VISIBLE);
        mSwitchTv.setText(phone ? R.string.q1_account_login : R.string.q1_phone_login);
    }

    /**
     * Data is loaded only when showing, so each opening reflects deletions and hiding does no
     * extra work.
     */
    private void showAccountList(boolean show) {
        if (show) {
            mAccountAdapter.setData(ObjectPoolController.getAccountService().getAccountList());
        }
        mAccountLv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 需要隐私协议时必须勾选，且有网络
     */
    private boolean canRequest() {
        // The checkbox is consulted only when the config requires the privacy policy. If that
        // check passes, network status alone decides the result.
        if (mConfigService.needShowPrivacyPolicy() && !UiUtils.getAgreePolicyState(mCheckbox)) {
            // 用户协议
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_user_agreement));
            return false;
        }
        // No tip is shown in this method for a missing network.
        return NetWorkHelper.getNetworkStatus();
    }

    /**
     * Used first by both the captcha request and phone login. An empty number and a number
     * rejected by isNumber11 each show their own tip and return false.
     */
    private boolean checkPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_phone_number));
            return false;
        }
        if (!MatcherUtils.isNumber11(mobile)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_phone_number_format_error));
            return false;
        }
        return true;
    }

    private void getCaptcha() {
        String mobile = mPhoneEdit.getText();
        // checkPhone runs first, so a bad number shows its tip before the policy or network gate
        // is reached. The code callback is given the button, the code input and the tip view.
        if (checkPhone(mobile) && canRequest()) {
            // 手机号登录的验证码类型
            HttpHelper.getCaptcha(mobile, CommConstants.PHONE_LOGIN, new DefaultCodeCallback(mGetCodeBtn, mCodeEdit.getEditText(), mTipTv));
        }
    }

    /**
     * Checks run in a fixed order: phone number, then empty code, then code format, then the
     * policy and network gate. Only the first failure shows a tip.
     */
    private void loginByCaptcha() {
        String mobile = mPhoneEdit.getText();
        String code = mCodeEdit.getText();
        if (!checkPhone(mobile)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_verification_code));
            return;
        }
        // A code rejected by isNumber4 is refused locally, without any request.
        if (!MatcherUtils.isNumber4(code)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_correct_verification_code));
            return;
        }
        if (canRequest()) {
            // The login callback receives the mobile, a null password and the phone login type.
            HttpHelper.loginByCaptcha(mobile, code, new DefaultLoginCallback(mobile, null, CommConstants.LOGIN_FOR_PHONE));
        }
    }

    /**
     * Only emptiness is checked here. No format check is applied to the account or the password.
     */
    private void loginByPassword() {
        String account = mAccountEdit.getText();
        String password = mPassEdit.getText();
        if (TextUtils.isEmpty(account)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_account));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_pass));
            return;
        }
        if (canRequest()) {
            // Both credentials go to the callback together with the account login type.
            HttpHelper.loginByPassword(account, password,
                    new DefaultLoginCallback(account, password, CommConstants.LOGIN_FOR_ACCOUNT));
        }
    }
}
