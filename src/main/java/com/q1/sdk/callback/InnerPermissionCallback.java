package com.q1.sdk.callback;

import java.util.List;

/**
 * 内部权限申请回调
 */
public interface InnerPermissionCallback {
    /**
     * The list is null when every permission was already held.
     */
    void onPermissionGranted(List<String> grantedPermissions);

    /**
     * Gets the permissions refused in this request.
     */
    void onPermissionDenied(List<String> deniedPermissions);

    /**
     * Kept apart from onPermissionDenied so callers can tell refusals that are now permanent.
     */
    void onPermissionDeniedPermanently(List<String> permanentlyDeniedPermissions);
}
