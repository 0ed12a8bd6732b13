package com.q1.sdk.entity;

/**
 * <p>Describe: 用户详情</p>
 * Bare answer of profile/detail.
 */
public class GameUserInfo {
}
