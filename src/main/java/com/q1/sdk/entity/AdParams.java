/*
 * Public fields for ad attribution events: login and register outcomes and a payment amount.
 */
package com.q1.sdk.entity;

/**
 * 广告归因事件参数
 */
public class AdParams {
    public boolean loginResult;
    public boolean registerResult;
    public double payNum;
}
