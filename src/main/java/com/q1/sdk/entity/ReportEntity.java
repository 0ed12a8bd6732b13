package com.q1.sdk.entity;

/**
 * <p>Describe: 日志上报的返回体，code 为 1 表示成功</p>
 */
public class ReportEntity {
    /**
     * Reads 0 when the field is missing, so a missing code counts as failure.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
