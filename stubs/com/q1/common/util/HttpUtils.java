/* Small working replacement of the SDK maker's common library (not served by any registry):
 * asynchronous HTTP with HttpURLConnection on a background thread. Every callback runs on the main
 * thread: onStart, then onSuccess (HTTP 2xx, body decoded with Gson into the callback's type
 * argument) or onFailure (HTTP status + error body as the message; -1 + the exception when the
 * request itself failed), then onFinish. */
package com.q1.common.util;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.http.callback.ResponseCallback;
import com.q1.common.http.entity.HttpResponse;
import com.q1.common.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * params go into the query as they are (the caller has encoded them already).
     */
    public static <T> void get(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        enqueue("GET", url, params, null, callback);
    }

    /**
     * params (may be null: no body) are sent as a JSON body.
     */
    public static <T> void postJson(String url, Map<String, Object> params, Map<String, Object> headers,
                                    ResponseCallback<T> callback) {
        enqueue("POST", url, params, headers, callback);
    }

    public static <T> void patchJson(String url, Map<String, Object> params, Map<String, Object> headers,
                                     ResponseCallback<T> callback) {
        enqueue("PATCH", url, params, headers, callback);
    }

    private static <T> void enqueue(final String method, final String url, final Map<String, Object> params,
                                    final Map<String, Object> headers, final ResponseCallback<T> callback) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    final HttpResponse response = execute(method, url, params, headers);
                    if (response.getCode() / 100 == 2) {
                        final T data = GsonUtils.toBean(response.getBody(), typeArgument(callback));
                        result = new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data);
                            }
                        };
                    } else {
                        result = new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(response.getCode(), new Throwable(response.getBody()));
                            }
                        };
                    }
                } catch (final Exception e) {
                    // new Throwable(e) carries e.toString(), so the message names the exception class
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, new Throwable(e));
                        }
                    };
                }
                final Runnable deliver = result;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver.run();
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /**
     * The first type argument of the callback's generic superclass (callbacks are anonymous
     * DefaultResponseCallback<T> subclasses).
     */
    private static Type typeArgument(Object callback) {
        return ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * One blocking request. GET puts params into the query; other methods send them as JSON.
     */
    public static HttpResponse execute(String method, String url, Map<String, Object> params,
                                       Map<String, Object> headers) throws IOException {
        boolean isGet = "GET".equals(method);
        if (isGet && params != null && !params.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            conn.setRequestMethod(method);
        } catch (ProtocolException e) {
            // the JVM's HttpURLConnection knows no PATCH: send a POST that names the real method
            conn.setRequestMethod("POST");
            conn.setRequestProperty("X-HTTP-Method-Override", method);
        }
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (!isGet) {
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (params != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(GsonUtils.toJson(params).getBytes("UTF-8"));
                }
            }
        }
        try {
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : FileIOUtils.readStream(in);
            Logger.common(method + " " + url + " -> " + code);
            return new HttpResponse(code, body);
        } finally {
            conn.disconnect();
        }
    }
}
