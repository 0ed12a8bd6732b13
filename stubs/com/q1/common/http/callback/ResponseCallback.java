/* Small working replacement of the SDK maker's common library (not served by any registry):
 * callback of HttpUtils; every call arrives on the main thread. T is what the body is decoded into. */
package com.q1.common.http.callback;

public interface ResponseCallback<T> {
    void onStart();

    void onFinish();

    void onSuccess(T data);

    /**
     * status is the HTTP status (the throwable's message is then the error body), or -1 when the
     * request failed (the message then names the exception, e.g. java.net.UnknownHostException).
     */
    void onFailure(int status, Throwable throwable);
}
