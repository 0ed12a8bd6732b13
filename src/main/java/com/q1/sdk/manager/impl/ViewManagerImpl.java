/*
 * Routes the SDK's login, binding, authentication, payment and agreement screens. Each public
 * method either builds a dialog and hands it to DialogController, launches WebActivity, or reads
 * the current UserInfo and ConfigService flags to choose the next screen. Flows chain through
 * private helpers: showGuestHint leads through showBindPhone and showSetPassword to a binding,
 * password-setting, authentication or welcome step, and the entry path runs showLogin, showEntry,
 * setLoginType, showLoginWay. Apart from the two service references taken at construction the
 * class keeps no state, so the stored login type and the config decide every route.
 */
package com.q1.sdk.manager.impl;

import android.app.Dialog;
import android.text.TextUtils;

import com.q1.sdk.callback.DefaultLoginCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.DialogController;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.service.UserService;
import com.q1.sdk.ui.AccountLoginWayDialog;
import com.q1.sdk.ui.AccountRegisterDialog;
import com.q1.sdk.ui.AuthenticationDialog;
import com.q1.sdk.ui.BaseSmallDialog;
import com.q1.sdk.ui.BindByCaptchaDialog;
import com.q1.sdk.ui.BindByPasswordDialog;
import com.q1.sdk.ui.BindingAccountDialog;
import com.q1.sdk.ui.ChannelPrivacyPolicyDialog;
import com.q1.sdk.ui.EncounterProblemsDialog;
import com.q1.sdk.ui.GuestHintDialog;
import com.q1.sdk.ui.GuestLimitDialog;
import com.q1.sdk.ui.PhoneLoginPromptDialog;
import com.q1.sdk.ui.PrivacyPolicyDialog;
import com.q1.sdk.ui.RegisterPromptDialog;
import com.q1.sdk.ui.ResetPassDialog;
import com.q1.sdk.ui.RetrivePassDialog;
import com.q1.sdk.ui.SecurityUpgradeDialog;
import com.q1.sdk.ui.SettingPassDialog;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.webview.WebActivity;

public class ViewManagerImpl implements ViewManager {
    public static final String TAG = "ViewManager";
    /**
     * Captured once when the instance is built; every routing method reads user state and config
     * through these two references.
     */
    private UserService mUserService = ObjectPoolController.getUserService();
    private ConfigService mConfigService = ObjectPoolController.getConfigService();

    @Override
    public void showAccountRegister(boolean isBind) {
        showDialog(new AccountRegisterDialog(isBind));
    }

    @Override
    public void showAgreement(int type) {
        ObjectPoolController.getConfigService();
        String url = "";
        // Only the three known agreement types set a URL; any other type keeps the empty string,
        // and WebActivity is still launched with it.
        if (type == CommConstants.USER_PROTOCAL) {
            url = "https://www.vendor.example/UserProtocol.html";
        } else if (type == CommConstants.USER_PRIVACY) {
            url = "https://www.vendor.example/PrivacyPolicy.html";
        } else if (type == CommConstants.USER_CENTER) {
            url = "https://passport.vendor.example/Validate/LogOn";
        }

        WebActivity.launch(Q1Sdk.sharedInstance().getActivity(), url, true);
    }

    @Override
    public void showAuthentication() {
        showDialog(new AuthenticationDialog());
    }

    @Override
    public void showAuthenticationHint() {
        UserInfo userInfo = mUserService.getUserInfo();
        // Without user info nothing is shown, and the caller gets no sign of that.
        if (userInfo == null) return;
        // Authentication is skipped when the config value is 1 or the user's status already equals
        // CODE_AUTHENTICATION_PASSED; otherwise the authentication dialog opens.
        if (mConfigService.getAuthentication() == 1 || userInfo.getReadNameStatus() == CommConstants.CODE_AUTHENTICATION_PASSED) {
            showWelcome();
        } else {
            showAuthentication();
        }
    }

    @Override
    public void showBindAccount() {
        showDialog(new BindingAccountDialog());
    }

    @Override
    public void showBindByCaptcha(String mobile, String account) {
        showDialog(new BindByCaptchaDialog(mobile, account));
    }

    @Override
    public void showBindByPassword(String account) {
        showDialog(new BindByPasswordDialog(account));
    }

    @Override
    public void showBingPhone(String promptAccount, String passport) {
        UserInfo userInfo = mUserService.getUserInfo();
        if (userInfo == null) return;
        //需要绑定手机
        if (mConfigService.needBindMobile() && !userInfo.isBindMobile()) {//如果不是已经绑定手机号
            // Binding is forced only when the config demands it and the user has no bound phone;
            // the passport goes to the upgrade dialog, and showBindPhone passes an empty string
            // here.
            showSecurityUpgrade(passport);
        } else {//已结绑定或者不需要强制绑定
            // Otherwise the flow moves on to the authentication check, which may end in the
            // welcome toast.
            showAuthenticationHint();
        }
    }

    @Override
    public void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        showDialog(new ChannelPrivacyPolicyDialog(callback));
    }

    /**
     * All regular dialogs go through the shared DialogController instance rather than being shown
     * directly.
     */
    private void showDialog(Dialog dialog) {
        DialogController.getInstance().showDialog(dialog);
    }

    @Override
    public void showEncounterProblems() {
        showDialog(new EncounterProblemsDialog());
    }

    @Override
    public void showEntry(boolean isBind) {
        // 无一键登录 SDK，oneKey 传 false
        if (mUserService.isOldUser()) {
            // Both branches pass false for one-key login, so neither helper reaches
            // showOneKeyLogin from here; old users are routed by the stored login type, new users
            // by the config's main page.
            showEntryForOldUser(false, isBind);
        } else {
            showEntryForNewUser(false, isBind);
        }
    }

    /**
     * The config's main-page value stands in as the previous login type for setLoginType; the
     * one-key branch needs needOneKeyLogin true, which showEntry never passes.
     */
    private void showEntryForNewUser(boolean needOneKeyLogin, boolean isBind) {
        if (needOneKeyLogin && mConfigService.needLoginMainPage() == CommConstants.LOGIN_FOR_NOE_KEY) {
            showOneKeyLogin(isBind);
        } else {
            setLoginType(mConfigService.needLoginMainPage());
        }
    }

    /**
     * needOneKeyLog is true when either the stored or the configured type is one-key and the
     * config enables one-key login, but the branch also needs the caller's flag; with showEntry's
     * false, the stored login type goes to setLoginType.
     */
    private void showEntryForOldUser(boolean needOneKeyLogin, boolean isBind) {
        boolean needOneKeyLog = false;
        if (Q1SpUtils.getLoginType() == CommConstants.LOGIN_FOR_NOE_KEY || mConfigService.needLoginMainPage() == CommConstants.LOGIN_FOR_NOE_KEY) {
            if (mConfigService.needOneKeyLogin()) {
                needOneKeyLog = true;
            }
        }
        Q1LogUtils.d("Q1SpUtils.getLoginType()：" + Q1SpUtils.getLoginType() + ",needOneKeyLogin:" + needOneKeyLog);

        if (needOneKeyLogin && needOneKeyLog) {
            showOneKeyLogin(isBind);
        } else {
            setLoginType(Q1SpUtils.getLoginType());
        }
    }

    @Override
    public void showGuestBindingHint() {
        showDialog(new GuestHintDialog());
    }

    @Override
    public void showGuestHint() {
        // Visitors take the visitor branch (binding hint or welcome); registered users go through
        // phone binding, then password setting, then authentication.
        UserInfo userInfo = mUserService.getUserInfo();
        if (userInfo == null) return;
        if (userInfo.isVisitor()) {
            showVisitor();
        } else {
            showBindPhone(userInfo);
        }
    }

    @Override
    public void showGuestLimit() {
        showDialog(new GuestLimitDialog());
    }

    @Override
    public void showLogin() {
        boolean isAgreePrivacy = Q1SpUtils.hasAgreePrivacyPolicy();

        // The privacy dialog appears only when the config requires it and the stored preference
        // shows no agreement yet; otherwise the entry flow starts with isBind false.
        if (mConfigService.needShowPrivacyPolicy() && !isAgreePrivacy) {
            showPrivacyPolicy();
        } else {
            showEntry(false);
        }
    }

    @Override
    public void showLoginWay(int promptLoginType) {
        showLoginWay(promptLoginType, null);
    }

    @Override
    public void showLoginWay(int promptLoginType, String passport) {
        showDialog(new AccountLoginWayDialog(promptLoginType, passport));
    }

    @Override
    public void showOneKeyLogin(boolean isBind) {
        // 无一键登录 SDK，回到上次的登录方式
        setLoginType(Q1SpUtils.getLoginType());
    }

    /**
     * On failure with any code other than 1011 the callback reopens the stored login way; on
     * success it exchanges the token through HttpHelper.quicklyMobile, with a DefaultLoginCallback
     * tagged as one-key login.
     */
    private InnerCallback<String> showOneKeyLoginCallback(final boolean isBind) {
        return new InnerCallback<String>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.d("onFailure() called with: errorCode = [" + errorCode + "], msg = [" + msg + "]");
                if (errorCode != 1011) {
                    setLoginType(Q1SpUtils.getLoginType());
                }
            }

            @Override
            public void onSuccess(String token, String extra) {
                // Without network the token is dropped and no login request is sent.
                if (!NetWorkHelper.getNetworkStatus()) {
                    return;
                }
                HttpHelper.quicklyMobile(token, isBind, new DefaultLoginCallback(CommConstants.LOGIN_FOR_NOE_KEY));
            }
        };
    }

    @Override
    public void showPayCenter(PayParams payParams) {
        // Visitors never reach the pay page; they are sent to the guest binding hint instead.
        if (mUserService.isVisitor()) {
            showPayVisitorHint();
            return;
        }
        WebActivity.launchPay(Q1Sdk.sharedInstance().getActivity(), Q1Utils.generatePaymentUrl(payParams));
    }

    @Override
    public void showPayVisitorHint() {
        //直接跳转游客绑定流程
        showGuestBindingHint();
    }

    @Override
    public void showPhoneLoginPrompt(int code, int loginType) {
        PhoneLoginPromptDialog promptDialog = new PhoneLoginPromptDialog(code, loginType);
        // Shown directly with show() instead of through DialogController, unlike the other dialogs
        // here.
        promptDialog.show();
    }

    @Override
    public void showPrivacyPolicy() {
        showDialog(new PrivacyPolicyDialog());
    }

    @Override
    public void showRegisterPrompt(int type, boolean isBind, String account) {
        // This prompt is a BaseSmallDialog, so it takes the controller's small-dialog path.
        showSmallDialog(new RegisterPromptDialog(type, isBind, account));
    }

    @Override
    public void showResetPass(String account, String captcha) {
        showDialog(new ResetPassDialog(account, captcha));
    }

    @Override
    public void showRetrievePassword(String account) {
        showDialog(new RetrivePassDialog(account));
    }

    @Override
    public void showSecurityUpgrade(String passport) {
        showDialog(new SecurityUpgradeDialog(passport));
    }

    @Override
    public void showSettingPass(String passport) {
        showDialog(new SettingPassDialog(passport));
    }

    private void showSmallDialog(BaseSmallDialog dialog) {
        DialogController.getInstance().showSmallDialog(dialog);
    }

    @Override
    public void showWelcome() {
        // close() runs before the user check, so it happens even when no toast follows.
        DialogController.getInstance().close();
        UserInfo userInfo = ObjectPoolController.getUserService().getUserInfo();
        // A null user or an empty user name ends the flow quietly after the close.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName())) {
            return;
        }
        Q1ToastUtils.showWelcomeTip(userInfo.getUserName());
    }

    /**
     * Turns a previous login type into the prompt type for the login-way dialog; needShowOneKey is
     * true only for a one-key type while the config still enables one-key login.
     */
    private void setLoginType(int oldLoginType) {
        boolean needShowOneKey = false;
        if (oldLoginType == CommConstants.LOGIN_FOR_NOE_KEY && mConfigService.needOneKeyLogin()) {
            needShowOneKey = true;
        }
        Q1LogUtils.d("setLoginType：" + oldLoginType + ",needAccountLogin:" + mConfigService.needAccountLogin());
        int loginType = CommConstants.LOGIN_FOR_PHONE;
        // Phone is kept only when needShowOneKey is true and oldLoginType is neither
        // LOGIN_FOR_ACCOUNT nor 0; in every other case needAccountLogin picks account or phone.
        // Example: stored one-key with one-key enabled gives the phone page; stored 0 with account
        // login enabled gives the account page.
        if (!needShowOneKey || oldLoginType == CommConstants.LOGIN_FOR_ACCOUNT || oldLoginType == 0) {
            loginType = mConfigService.needAccountLogin() ? CommConstants.LOGIN_FOR_ACCOUNT : CommConstants.LOGIN_FOR_PHONE;
        }
        showLoginWay(loginType);
    }

    /**
     * An unbound phone goes to showBingPhone with an empty passport; a bound phone moves on to the
     * password check.
     */
    private void showBindPhone(UserInfo userInfo) {
        if (userInfo == null) return;

        //未绑定手机号
        if (!userInfo.isBindMobile()) {
            showBingPhone(userInfo.getUserName(), "");
        } else {//已绑定手机号
            showSetPassword(userInfo);
        }
    }

    /**
     * A user with a password goes on to authentication; without one, a mobile-register state of 1
     * ends in the welcome toast and any other value opens the password-setting dialog with the
     * user name.
     */
    private void showSetPassword(UserInfo userInfo) {
        if (userInfo == null) return;

        //有密码，已设置密码
        if (userInfo.isPassWord()) {
            showAuthenticationHint();
            //无密码，未设置密码
        } else {
            if (mConfigService.getMobileRegisterState() == 1) {
                showWelcome();
            } else {
                showSettingPass(userInfo.getUserName());
            }
        }
    }

    private void showVisitor() {
        // The config flag alone decides between the binding hint and the welcome toast for
        // visitors.
        if (mConfigService.needShowVisitorRegisterUpdate()) {
            showGuestBindingHint();
        } else {
            showWelcome();
        }
    }

}
