/*
 * Names Android resources by plain string: layout names under RES_LAYOUT_, view ids under RES_ID_,
 * list-row parts under RES_ITEM_ and one color under RES_COLOR_. The strings carry no resource
 * type or package, so the type is known only from the constant's prefix. Most layouts are dialog_
 * screens for login, registration, password retrieval, phone binding, real-name checks, privacy
 * policy and payment, while a few use layout_, fragment_ or activity_ names.
 */
package com.q1.sdk.constant;

/**
 * SDK 资源文件记录定义
 */
public class ResConstants {

    public static final String RES_LAYOUT_AUTO_LOGIN = "dialog_auto_login";

    public static final String RES_LAYOUT_LOGIN = "dialog_login";

    public static final String RES_LAYOUT_LOADING = "dialog_loading";

    public static final String RES_LAYOUT_PHONE_REGISTER = "dialog_phone_register";

    public static final String RES_LAYOUT_PHONE_REGISTER_SET_PWD = "dialog_phone_register_set_pwd";

    public static final String RES_LAYOUT_PHONE_REGISTER_CONFIRM = "dialog_phone_register_confirm";

    public static final String RES_LAYOUT_ACCOUNT_REGISTER = "dialog_account_register";

    public static final String RES_LAYOUT_ACCOUNT_REGISTER_SET_PWD = "dialog_account_register_set_pwd";

    public static final String RES_LAYOUT_RETRIEVE_RESET_PWD = "dialog_retrieve_reset_pwd";

    public static final String RES_LAYOUT_HINT = "dialog_hint";

    public static final String RES_LAYOUT_ACCOUNT_HISTORY = "layout_account_history";

    public static final String RES_LAYOUT_PAY_CENTER = "dialog_pay_center";

    /**
     * The RES_ITEM_ prefix covers this value and also item_iv_delete and item_tv_account further
     * down, so the prefix alone does not give the resource type.
     */
    public static final String RES_ITEM_ACCOUNT_HISTORY = "item_account_history";

    /**
     * A separate web view id from RES_ID_WEB_Q1PAYMENT further down, which keeps the vest and q1
     * payment views apart.
     */
    public static final String RES_ID_WEB_VEST_PAYMENT = "web_vest_payment";

    /**
     * et_username and et_password are distinct ids from the later et_account and et_captcha, so
     * each layout has to use the one its code looks for.
     */
    public static final String RES_ID_ET_USERNAME = "et_username";

    public static final String RES_ID_ET_PASSWORD = "et_password";

    public static final String RES_ID_BTN_LOGIN = "btn_login";

    public static final String RES_ID_BTN_REGISTER = "btn_register";

    public static final String RES_ID_TV_RETRIEVE_PWD = "tv_retrieve_pwd";

    public static final String RES_ID_TV_MESSAGE = "tv_message";

    public static final String RES_ID_IV_CLOSE = "iv_close";

    public static final String RES_ID_LL_ALIPAY = "ll_alipay";

    public static final String RES_ID_LL_WECHAT = "ll_wechat";

    public static final String RES_ID_BTN_NEXT = "btn_next";

    public static final String RES_ID_EDIT_NEW_PASSWORD = "edit_new_password";

    public static final String RES_ID_EDIT_PASSWORD = "edit_password";

    public static final String RES_ID_TV_TITLE = "tv_title";

    public static final String RES_ID_EDIT_NEW_PASSWORD_CONFIRM = "edit_new_password_confirm";

    public static final String RES_ID_EDIT_PASSWORD_CONFIRM = "edit_password_confirm";

    public static final String RES_ID_BTN_CONFIRM = "btn_confirm";
    
    /**
     * The only RES_COLOR_ constant; every other value names a layout or a view id.
     */
    public static final String RES_COLOR_TRANSPARENT = "transparent";

    /**
     * title_view is a view id, while RES_LAYOUT_TITLE_VIEW further down holds the layout name
     * layout_title_view.
     */
    public static final String RES_ID_TITLE_VIEW = "title_view";

    //隐私政策视图布局文件
    public static final String RES_LAYOUT_PRIVACY_POLICY = "dialog_privacy_policy";
    public static final String RES_LAYOUT_ID_AUTH = "dialog_id_auth";
    public static final String RES_LAYOUT_ENTRY = "dialog_entry";
    //开关控件
    public static final String RES_ID_CB_TOGGLE = "cb_toggle";

    /** 账号密码输入框 */
    public static final String RES_ID_ET_ACCOUNT = "et_account";
    /** 验证码或密码输入框 */
    public static final String RES_ID_ET_CAPTCHA ="et_captcha";
    /** 手机号输入框 */
    public static final String RES_ID_ET_PHONE = "et_phone";
    /* 真实姓名*/
    public static final String RES_ID_ET_NAME = "et_name";

    /* 身份证号*/
    public static final String RES_ID_ET_ID_CARD = "et_id_card";

    /**
     * Despite the RES_LAYOUT_ prefix the value starts with layout_, like RES_LAYOUT_TITLE_VIEW and
     * RES_LAYOUT_ACCOUNT_HISTORY, not dialog_.
     */
    public static final String RES_LAYOUT_PASSWORD = "layout_password";
    public static final  String RES_ID_TV_LABEL = "tv_label";
    public static final String RES_ID_TV_REGISTER = "tv_register";
    //支付页面
    public static final String RES_LAYOUT_FRAGMENT_Q1PAYMENT = "activity_q1_payment";
    /**
     * RES_LAYOUT_FRAGMENT_Q1PAYMENT above holds activity_q1_payment, not a fragment_ name, whereas
     * the vest layout below holds fragment_payment_vest.
     */
    public static final String RES_ID_WEB_Q1PAYMENT = "web_q1_payment";

    /* 同意游戏服务协议、隐私政策复选框 */
    public static final String RES_ID_CB_AGREEMENT = "cb_agreement";

    //vest
    public static final String RES_LAYOUT_FRAGMENT_VEST_PAYMENT = "fragment_payment_vest";
    public static final String RES_ID_TV_PAY_MONEY = "tv_pay_money";

    // 通用布局资源文件
    public static final String RES_LAYOUT_TITLE_VIEW = "layout_title_view";
    public static final String RES_ID_TV_TERM_OF_SERVICE = "tv_term_of_service";
    public static final String RES_ID_TV_PRI_POLICY = "tv_pri_policy";

    // 协议勾选资源信息
    public static final String RES_ID_CB_AGREE_PRI_POLICY = "cb_agree_pri_policy";

    /**
     * cb_agree_pri_policy and the earlier cb_agreement are two different checkbox ids for agreeing
     * to the terms.
     */
    public static final String RES_ID_TV_AGREEMENT = "tv_agreement";

    public static final String RES_ID_BTN_AGREE_PRI_POLICY = "btn_agree_pri_policy";

    public static final String RES_ID_IV_HISTORY = "iv_history";

    public static final String RES_ID_IV_BACK = "iv_back";

    public static final String RES_ITEM_IV_DELETE = "item_iv_delete";

    public static final String RES_ITEM_TV_ACCOUNT = "item_tv_account";

    public static final String RES_LAYOUT_UNABLE_RETRIEVE_PWD = "dialog_unable_retrieve_pwd";

    public static final String RES_ID_BTN_RETURN = "btn_return";

    public static final String RES_LAYOUT_RETRIEVE_PWD_CONFIRM = "dialog_retrieve_pwd_confirm";

    public static final String RES_LAYOUT_RETRIEVE_PWD = "dialog_retrieve_pwd";

    /**
     * The request and resend captcha buttons have separate ids, so each can be handled on its own.
     */
    public static final String RES_ID_BTN_REQUEST_CAPTCHA = "btn_request_captcha";

    public static final String RES_ID_BTN_RESEND_CAPTCHA = "btn_resend_captcha";

    public static final String RES_LAYOUT_BINDING_VERIFY_CAPTCHA = "dialog_binding_verify_captcha";

    public static final String RES_LAYOUT_BINDING_CAPTCHA_ERROR = "dialog_binding_captcha_error_hint";

    public static final String RES_ID_TV_HINT = "tv_hint";

    public static final String RES_ID_BTN_QUICK_START = "btn_quick_start";

    public static final String RES_ID_TV_QUICK_START = "tv_quick_start";
    // 已绑定账户（账号+手机号）完成后重置密码界面
    public static final String RES_LAYOUT_BINDING_SET_PWD = "dialog_binding_set_pwd";
    // 已绑定账户（仅手机号）完成后重置密码界面
    public static final String RES_LAYOUT_BINDING_OLDER_USER_SET_PWD = "dialog_binding_older_user_set_pwd";
    // 已绑定账户（账号+手机号）完成后输入密码界面
    public static final String RES_LAYOUT_BINDING_VERIFY_PWD = "dialog_binding_verify_pwd";

    /**
     * With RES_LAYOUT_BINDING, the binding flow uses separate layouts for verifying the captcha,
     * the captcha error hint, setting or verifying a password and success.
     */
    public static final String RES_LAYOUT_BINDING_SUCCEED = "dialog_binding_succeed";

    public static final String RES_ID_TV_ACCOUNT = "tv_account";

    public static final String RES_ID_TV_ACCOUNT_REGISTER = "tv_account_register";

    public static final String RES_ID_TV_PHONE_REGISTER = "tv_phone_register";

    public static final String RES_LAYOUT_VISITOR_LOGIN_HINT = "dialog_visitor_login_hint";

    public static final String RES_ID_BTN_CANCEL = "btn_cancel";

    /**
     * The value is btn_bind_other, which differs from the constant's OTHER name, so search by the
     * value when tracing a layout.
     */
    public static final String RES_ID_BTN_OTHER = "btn_bind_other";

    public static final String RES_ID_BTN_SWITCH = "btn_switch";

    public static final String RES_ID_BTN_RELOGIN = "btn_relogin";

    public static final String RES_LAYOUT_BINDING = "dialog_binding";

    public static final String RES_ID_BTN_UNSET_PWD = "btn_unset_pwd";

    public static final String RES_ID_BTN_EXIT = "btn_exit";

    /**
     * Pairs with RES_LAYOUT_VISITOR_LOGIN_HINT above; both are visitor hint dialogs, one at login
     * and one at payment.
     */
    public static final String RES_LAYOUT_VISITOR_PAY_HINT = "dialog_visitor_pay_hint";

}
