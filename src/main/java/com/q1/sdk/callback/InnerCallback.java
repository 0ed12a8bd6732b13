/*
 * Reports an internal request's outcome: parsed data on success, or a code on failure.
 */
package com.q1.sdk.callback;

/**
 * 内部请求回调。实现类须在第一个接口上写明具体的 T，ResponseParser 按它解析结果。
 */
public interface InnerCallback<T> {
    void onSuccess(T data, String msg);

    void onFailure(int code, String msg);
}
