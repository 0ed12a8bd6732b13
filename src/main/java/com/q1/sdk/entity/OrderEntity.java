package com.q1.sdk.entity;

/**
 * <p>Describe: 下单结果</p>
 * Bare answer of MOrderAdd.
 */
public class OrderEntity {
    private String orderNo;
    private String userId;
    private String payNum;
    private String bankcode;
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getStatus() {
        return status;
    }
}
