package com.sdk.base.framework.config;

/**
 * DEBUG is a mutable static, so it can be switched while running.
 */
public class Constants {
    /**
     * 调试开关：打开后 AppLogger 输出错误日志
     */
    public static boolean DEBUG = false;
}
