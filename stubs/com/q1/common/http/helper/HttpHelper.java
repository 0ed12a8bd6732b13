/* Small working replacement of the SDK maker's common library (not served by any registry):
 * synchronous HTTP for callers already on a worker thread. */
package com.q1.common.http.helper;

import com.q1.common.http.entity.HttpResponse;
import com.q1.common.util.HttpUtils;

import java.io.IOException;
import java.util.Map;

public class HttpHelper {
    private static final HttpHelper sInstance = new HttpHelper();

    public static HttpHelper getInstance() {
        return sInstance;
    }

    /**
     * method is "get", "postJson" or "patchJson". A request that fails before any answer gives
     * code -1 and the exception text as body.
     */
    public HttpResponse request(String url, Map<String, Object> params, String method) {
        try {
            return HttpUtils.execute(method.replace("Json", "").toUpperCase(), url, params, null);
        } catch (IOException e) {
            return new HttpResponse(-1, e.toString());
        }
    }
}
