package com.q1.sdk.manager;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.entity.PayParams;

/**
 * Screens the SDK can display; each method opens one view.
 */
public interface ViewManager {

    void showLogin();

    void showWelcome();

    void showPrivacyPolicy();

    void showChannelPrivacyPolicy(PrivacyPolicyCallback callback);

    void showEntry(boolean isBind);

    void showGuestBindingHint();

    void showGuestHint();

    void showBindAccount();

    void showGuestLimit();

    void showPayVisitorHint();

    void showAgreement(int type);

    void showAuthentication();

    void showAuthenticationHint();

    void showEncounterProblems();

    void showBindByPassword(String account);

    void showBindByCaptcha(String mobile, String account);

    void showRetrievePassword(String account);

    void showSettingPass(String account);

    void showSecurityUpgrade(String account);

    void showResetPass(String account, String captcha);

    /**
     * The account is passed on to the phone login that the prompt can open.
     */
    void showRegisterPrompt(int type, boolean isBind, String account);

    /**
     * The error code is passed to the prompt along with the current login type.
     */
    void showPhoneLoginPrompt(int code, int loginType);

    /**
     * The second overload also carries the account to prefill.
     */
    void showLoginWay(int type);

    void showLoginWay(int type, String account);

    void showBingPhone(String account, String captcha);

    void showPayCenter(PayParams params);

    void showOneKeyLogin(boolean isBind);

    void showAccountRegister(boolean isBind);
}
