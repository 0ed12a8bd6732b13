/*
 * Int result codes: 0 for success, 10001 for a wrong password and 1001 to 1004 for payment
 * outcomes, which overlap the login failure codes in CommConstants.
 */
package com.q1.sdk.constant;

/**
 * 结果返回码
 */
public class CommResultCode {

    public static final int RESULT_OK = 0;

    public static final int RESULT_LOGIN_PASSWORD_ERROR = 10001;  // 登录失败，密码错误

    public static final int RESULT_PAYMENT_CANCEL = 1001;  // 用户主动取消

    public static final int RESULT_PAYMENT_ERROR = 1002; // 充值失败

    public static final int RESULT_PAYMENT_ORDER_SIGN_ERROR = 1003;  // 下单时验签失败

    public static final int RESULT_PAYMENT_FINISH = 1004;  // 充值结束（用户主动关闭窗口）
}
