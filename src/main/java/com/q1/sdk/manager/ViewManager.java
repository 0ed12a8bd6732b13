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

    void showEntry(boolean visible);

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

    void showBindByCaptcha(String account, String captcha);

    void showRetrievePassword(String account);

    void showSettingPass(String account);

    void showSecurityUpgrade(String account);

    void showResetPass(String account, String captcha);

    /**
     * The compliance text is shown with the prompt for the given scene.
     */
    void showRegisterPrompt(int scence, boolean phone, String complianceStr);

    /**
     * The seconds value is passed to the prompt along with the scene.
     */
    void showPhoneLoginPrompt(int scence, int second);

    /**
     * The second overload also carries the account to prefill.
     */
    void showLoginWay(int type);

    void showLoginWay(int type, String account);

    void showBingPhone(String account, String captcha);

    void showPayCenter(PayParams params);

    void showOneKeyLogin(boolean visible);

    void showAccountRegister(boolean visible);
}
