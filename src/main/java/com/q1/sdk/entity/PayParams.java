package com.q1.sdk.entity;

/**
 * <p>Describe: 支付参数实体类</p>
 */
public class PayParams {
    /**
     * Public mutable fields with no checks; the amount is held as a String, so its format is up to
     * the caller.
     */
    public String userId;         //用户id
    public int serverId;          //服务器id
    public String roleId;         //用户当前角色id
    public String orderNo;        //订单号
    public String orderItem;      //商品编码
    public String money;          //订单金额
    public String orderSign;      //订单签名
    public String currencyType;   //货币类型
}
