package com.q1.sdk.service;

/**
 * Remote login and UI switches; the int getters return raw status codes.
 */
public interface ConfigService {
    /**
     * 登录界面
     */
    int needLoginMainPage();

    /**
     * 获取实名认证状态
     */
    int getAuthentication();

    /**
     * 获取手机注册状态
     */
    int getMobileRegisterState();

    /**
     * 是否强制开启实名认证
     *
     * @return true 开启强制开启实名认证  false 不开启
     */
    boolean shouldForceAuth();

    /**
     * 获取绑定手机号状态
     */
    int getBindMobileState();

    /**
     * 是否需要显示游客注册升级弹窗
     */
    boolean needShowVisitorRegisterUpdate();

    /**
     * 获取图片路径
     */
    String getImagePath();

    /**
     * 用户中心的链接
     */
    String getUserCenterUrl();

    /**
     * @return 是否需要显示账号注册界面
     */
    boolean needShowRegistration();

    /**
     * @return 是否需要显示Logo
     */
    boolean needShowLogoDisplay();

    /**
     * @return 是否需要显示手机登录
     */
    boolean needMobileLogin();

    /**
     * @return 是否需要显示一键登录
     */
    boolean needOneKeyLogin();

    /**
     * @return 是否需要显示账号登录
     */
    boolean needAccountLogin();

    /**
     * @return 是否需要显示游客登录
     */
    boolean needVisitorLogin();

    /**
     * @return 是否需要显示绑定手机号
     */
    boolean needBindMobile();

    /**
     * Whether to show the privacy policy
     */
    boolean needShowPrivacyPolicy();
    /***
     *Whether turn on custom logo
     */
    boolean needCustomShowLogoDisplay();

    /**
     * 开始异步调用接口
     */
    void getConfigAsync();

    /**
     * 获取用户隐私协议的url
     */
    String getUserPrivacyAgreementUrl();

    /**
     * 获取隐私权政策链接
     */
    String getGlacierAgreementUrl();

    boolean needVisitorHint();
}
