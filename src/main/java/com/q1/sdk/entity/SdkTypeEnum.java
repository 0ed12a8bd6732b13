package com.q1.sdk.entity;

/**
 * SDK 类型
 */
public enum SdkTypeEnum {
    /**
     * The only SDK type defined.
     */
    Glacier
}
