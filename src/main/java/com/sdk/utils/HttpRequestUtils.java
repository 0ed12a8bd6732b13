/*
 * Issues GET and POST calls through one shared AsyncHttpClient; each call returns at once, and its
 * outcome reaches the given handler's onSuccess or onFailure later. MyAsyncHttpResponseHandler's
 * default callbacks only log the status, so callers override them to use the response body.
 */
package com.sdk.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 描述：网络请求工具类(异步，回调在创建 handler 的线程)
 */
public class HttpRequestUtils {
    private static final String TAG = "HttpRequestUtils";

    /**
     * One client serves all calls, so its settings apply to every request.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void httpRequest(Context context, String url, MyAsyncHttpResponseHandler handler) {
        client.get(context, url, handler);
    }

    public static void httpPost(Context context, String url, RequestParams params, MyAsyncHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }

    /**
     * 默认只打日志
     */
    public static class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            MyLogUtils.i(TAG, "onSuccess:" + statusCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            MyLogUtils.e(TAG, "onFailure:" + statusCode + " " + error);
        }
    }
}
