/*
 * Success wrapper of an API answer: the typed result payload and a message, with getters only.
 */
package com.q1.sdk.entity;

/**
 * <p>Describe: 接口成功时的包装体 {result, message}</p>
 */
public class Response<T> {
    private T result;
    private String message;

    public T getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
