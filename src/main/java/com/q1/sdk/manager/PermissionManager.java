/*
 * Contract for runtime permissions: requesting a set with a callback, checking whether a set is
 * held, and receiving the system's request results.
 */
package com.q1.sdk.manager;

import android.support.annotation.NonNull;

import com.q1.sdk.callback.InnerPermissionCallback;

public interface PermissionManager {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void requestPermissions(String[] permissions, InnerPermissionCallback callback);

    boolean hasPermission(String[] permissions);
}
