/*
 * Holds one set of SDK display and flow settings as a plain serializable bean. Each field starts
 * at a built-in default, and the setters overwrite those values when a concrete configuration is
 * supplied. Most switches are stored as int codes rather than booleans, and the two true booleans
 * use isIs-style getters. No method checks ranges or combinations, so whatever a setter receives
 * is kept as is.
 */
package com.q1.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Describe: SDK配置参数实体类</p>
 */

public class ConfigEntity implements Serializable {
    /**
     * Has no initializer, so it stays null until setId is called; toString then prints it as
     * id='null'.
     */
    private String id;
    //    配置名称
    private String name = "移动端官方默认方案";
    //    是否使用应用中默认配置-是否
    private boolean isDefault = true;
    //    获取用户隐私协议-是否
    private int isPrivacyPolicy = 1;
    //    实名注册开关-开关
    private int realName = 2;
    //    LOGO展示开关-开关
    private int logoDisplay = 2;
    //    是否开启SDK自定义账号注册-是否
    private int isCustomerRegister = 1;
    //    SDK自定义账号注册时是否绑定手机号-开关
    private int cusRegisterBindMoblie = 2;
    //    开启本机号码直接注册-开关
    private int mobileRegister = 2;
    //    登陆主页面-登录主页面
    private int loginMainPage = 3;
    //    游客登录开关-开关
    private int isVisitorLogin = 1;
    //    游客登录账号批量升级-开关
    private int isVisitorRegisterUpdate = 1;
    //    支付页面-支付页面
    private int payPage = 3;
    //    推荐支付功能-开关
    private int recommendPay = 2;
    //    是否开启安全支付检测-是否
    private int isRationalPay = 1;
    //    用户协议地址
    private String userPrivacyAgreement = "https://www.vendor.example/UserProtocol.html";
    //    隐私政策地址
    private String glacierAgreement = "https://www.vendor.example/PrivacyPolicy.html";
    //    用户中心
    private String userCenter = "https://passport.vendor.example/Validate/LogOn";


    /**
     * relativePath, imagesPath and updateTime have no initializer and stay null until set;
     * toString prints them quoted, e.g. imagesPath='null'.
     */
    private String relativePath;
    private String imagesPath;
    private String updateTime;
    /**
     * Typed as Object, so any value can be stored; toString relies on that value's own toString,
     * and a null prints as null.
     */
    private Object operator;
    private boolean isBind;

    /**
     * Plain read of isBind, which is false on a new instance because the field has no initializer.
     */
    public boolean isIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    /**
     * Starts as an empty mutable list rather than null, so getLoginLogic can be iterated on a new
     * instance without a null check; only setLoginLogic(null) makes it null.
     */
    private List<Integer> loginLogic = new ArrayList<>();

    public String getGlacierAgreement() {
        return glacierAgreement;
    }

    public void setGlacierAgreement(String glacierAgreement) {
        this.glacierAgreement = glacierAgreement;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsPrivacyPolicy() {
        return isPrivacyPolicy;
    }

    public void setIsPrivacyPolicy(int isPrivacyPolicy) {
        this.isPrivacyPolicy = isPrivacyPolicy;
    }

    public int getRealName() {
        return realName;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public int getLogoDisplay() {
        return logoDisplay;
    }

    public void setLogoDisplay(int logoDisplay) {
        this.logoDisplay = logoDisplay;
    }

    public int getIsCustomerRegister() {
        return isCustomerRegister;
    }

    public void setIsCustomerRegister(int isCustomerRegister) {
        this.isCustomerRegister = isCustomerRegister;
    }

    public int getCusRegisterBindMoblie() {
        return cusRegisterBindMoblie;
    }

    public void setCusRegisterBindMoblie(int cusRegisterBindMoblie) {
        this.cusRegisterBindMoblie = cusRegisterBindMoblie;
    }

    public int getMobileRegister() {
        return mobileRegister;
    }

    public void setMobileRegister(int mobileRegister) {
        this.mobileRegister = mobileRegister;
    }

    public int getLoginMainPage() {
        return loginMainPage;
    }

    public void setLoginMainPage(int loginMainPage) {
        this.loginMainPage = loginMainPage;
    }

    public int getIsVisitorLogin() {
        return isVisitorLogin;
    }

    public void setIsVisitorLogin(int isVisitorLogin) {
        this.isVisitorLogin = isVisitorLogin;
    }

    public int getIsVisitorRegisterUpdate() {
        return isVisitorRegisterUpdate;
    }

    public void setIsVisitorRegisterUpdate(int isVisitorRegisterUpdate) {
        this.isVisitorRegisterUpdate = isVisitorRegisterUpdate;
    }

    public int getPayPage() {
        return payPage;
    }

    public void setPayPage(int payPage) {
        this.payPage = payPage;
    }

    public int getRecommendPay() {
        return recommendPay;
    }

    public void setRecommendPay(int recommendPay) {
        this.recommendPay = recommendPay;
    }

    public int getIsRationalPay() {
        return isRationalPay;
    }

    public void setIsRationalPay(int isRationalPay) {
        this.isRationalPay = isRationalPay;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getOperator() {
        return operator;
    }

    public void setOperator(Object operator) {
        this.operator = operator;
    }

    public String getUserPrivacyAgreement() {
        return userPrivacyAgreement;
    }

    public void setUserPrivacyAgreement(String userPrivacyAgreement) {
        this.userPrivacyAgreement = userPrivacyAgreement;
    }

    public String getUserCenter() {
        return userCenter;
    }

    public void setUserCenter(String userCenter) {
        this.userCenter = userCenter;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this entity's state.
     */
    public List<Integer> getLoginLogic() {
        return loginLogic;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setLoginLogic(List<Integer> loginLogic) {
        this.loginLogic = loginLogic;
    }

    @Override
    public String toString() {
        // Lists id through loginLogic but leaves out userPrivacyAgreement, glacierAgreement and
        // userCenter, so those three strings never appear in this output.
        return "ConfigEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", isDefault=" + isDefault +
                ", isPrivacyPolicy=" + isPrivacyPolicy +
                ", realName=" + realName +
                ", logoDisplay=" + logoDisplay +
                ", isCustomerRegister=" + isCustomerRegister +
                ", cusRegisterBindMoblie=" + cusRegisterBindMoblie +
                ", mobileRegister=" + mobileRegister +
                ", loginMainPage=" + loginMainPage +
                ", isVisitorLogin=" + isVisitorLogin +
                ", isVisitorRegisterUpdate=" + isVisitorRegisterUpdate +
                ", payPage=" + payPage +
                ", recommendPay=" + recommendPay +
                ", isRationalPay=" + isRationalPay +
                ", relativePath='" + relativePath + '\'' +
                ", imagesPath='" + imagesPath + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", operator=" + operator +
                ", isBind=" + isBind +
                ", loginLogic=" + loginLogic +
                '}';
    }
}
