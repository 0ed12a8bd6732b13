/* Small working replacement of the SDK maker's common library (not served by any registry):
 * result of a synchronous request: HTTP status and body text. */
package com.q1.common.http.entity;

public class HttpResponse {
    private final int mCode;
    private final String mBody;

    public HttpResponse(int code, String body) {
        mCode = code;
        mBody = body;
    }

    public int getCode() {
        return mCode;
    }

    public String getBody() {
        return mBody;
    }
}
