/*
 * Reports the outcome of one permission request as granted, denied or permanently denied.
 */
package com.q1.sdk.callback;

/**
 * 单个权限申请结果回调
 */
public interface PermissionCallback {
    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onPermissionDeniedPermanently(String permission);
}
