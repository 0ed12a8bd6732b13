package com.q1.sdk.entity;

/**
 * <p>Describe: 下单结果</p>
 * Bare answer of MOrderAdd.
 */
public class OrderEntity {
}
