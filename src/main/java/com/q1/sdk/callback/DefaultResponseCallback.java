/*
 * Base for HTTP callbacks that tie the shared loading dialog to a request. onStart shows the
 * dialog unless the object was built with false, and onFinish dismisses it in every case.
 * Subclasses supply the remaining ResponseCallback methods.
 */
package com.q1.sdk.callback;

import com.q1.common.http.callback.ResponseCallback;
import com.q1.sdk.controller.DialogController;

/**
 * 默认回调，请求开始时显示loading，结束时关闭
 */
public abstract class DefaultResponseCallback<T> implements ResponseCallback<T> {
    public boolean isShowLoading = true;

    public DefaultResponseCallback() {
    }

    public DefaultResponseCallback(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onFinish() {
        // Dismisses even when this request showed nothing, so a loading dialog left open by
        // another request is closed too.
        DialogController.getInstance().dismissLoading();
    }

    @Override
    public void onStart() {
        if (isShowLoading) {
            DialogController.getInstance().showLoading();
        }
    }
}
