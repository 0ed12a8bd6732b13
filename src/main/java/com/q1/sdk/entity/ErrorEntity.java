/*
 * Error body of a failed request: an errorCode and a message, with getters only.
 */
package com.q1.sdk.entity;

/**
 * <p>Describe: 接口失败时的错误体 {errorCode, message}</p>
 */
public class ErrorEntity {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
