package com.q1.sdk.entity;

/**
 * 绑定账号结果
 */
public class BindingResult extends BaseResult {
}
