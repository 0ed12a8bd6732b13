/*
 * Checks and requests Android runtime permissions through the support library and sends the
 * outcome of a request to one stored InnerPermissionCallback. requestPermissions stores the
 * callback and filters out permissions already held. It then either reports success at once or
 * asks the system for the rest. The host must pass the system result to
 * onRequestPermissionsResult, which sorts each permission into granted, denied or permanently
 * denied and fires the matching callbacks. The stored callback is shared state: a newer request
 * replaces it, so the results of an earlier pending request reach the newer callback.
 */
package com.q1.sdk.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.manager.PermissionManager;
import com.q1.sdk.utils.Q1LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManagerImpl implements PermissionManager {

    public static final String TAG = "PermissionManager";
    /**
     * Set by requestPermissions and read when results arrive; it is never cleared after a result
     * is handled.
     */
    private InnerPermissionCallback mPermissionCallback;

    @Override
    public boolean hasPermission(String[] permissions) {

        // Checks against the application context, so no foreground activity is needed; an empty
        // array returns true.
        Context appContext = Q1Sdk.sharedInstance().getApplicationContext();
        for (String perm : permissions) {
            if (!hasPermission(appContext, perm)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Must match the request code passed in requestPermissionsInternal, or results are
            // dropped silently.
            case CommConstants.REQUEST_CODE_PERMISSION:
                handleRequestPermissionsResults(permissions, grantResults);
                break;
        }
    }

    @Override
    public void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        mPermissionCallback = callback;
        List<String> unauthorisedPerms = new ArrayList<>();
        // The activity is used both for the checks and to show the system dialog through
        // requestPermissionsInternal.
        Activity context = Q1Sdk.sharedInstance().getActivity();
        for (String perm : permissions) {
            if (!hasPermission(context, perm)) {
                unauthorisedPerms.add(perm);
            }
        }
        // When everything is already held, the callback gets null instead of a list, unlike the
        // post-request granted path, which passes the permissions.
        if (unauthorisedPerms.size() == 0) {
            callback.onPermissionGranted(null);
        } else {
            String[] unauthorisedPermArr = unauthorisedPerms.toArray(new String[unauthorisedPerms.size()]);
            requestPermissionsInternal(context, unauthorisedPermArr);
        }
    }

    private void handleRequestPermissionsResults(String[] permissions, int[] grantResults) {
        Activity context = Q1Sdk.sharedInstance().getActivity();
        List<String> permanentlyDenied = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> granted = new ArrayList<>();

        // grantResults is read at the same index as permissions, so the loop relies on both arrays
        // having the same length.
        int permSize = permissions.length;
        for (int i = 0; i < permSize; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                // After a refusal, a true rationale flag means the user can still be asked again;
                // false after a refusal is treated as permanent, as when "don't ask again" was
                // chosen.
                if (shouldShowRequestPermissionRationale(context, perm)) {
                    denied.add(perm);
                } else {
                    permanentlyDenied.add(perm);
                }
            }
        }
        // Granted is reported only when every requested permission was granted; a partial grant
        // reports only the refused ones, and a cancelled request (empty arrays) reports nothing.
        if (permSize > 0 && permSize == granted.size()) {
            onPermissionGranted(permissions);
        } else {
            // Both denial callbacks can fire for one result, the permanent one first.
            if (permanentlyDenied.size() > 0) {
                onPermissionDeniedPermanently(permanentlyDenied);
            }
            if (denied.size() > 0) {
                onPermissionDenied(denied);
            }
        }
    }

    private boolean shouldShowRequestPermissionRationale(Activity activity, String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    public void requestPermissionsInternal(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, CommConstants.REQUEST_CODE_PERMISSION);
    }

    private boolean hasPermission(Context context, String perm) {
        // Before API 23 (M) permissions are granted at install, so every check passes and
        // requestPermissions reports success without showing a dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Q1LogUtils.w("hasPermissions: API version < M, returning true by default");
            return true;
        }
        return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
    }

    private void onPermissionGranted(String[] permissions) {
        // Each dispatcher does nothing when no callback has been stored, for example when a result
        // arrives before any requestPermissions call.
        if (mPermissionCallback == null) {
            return;
        }
        mPermissionCallback.onPermissionGranted(Arrays.asList(permissions));
    }

    private void onPermissionDeniedPermanently(List<String> permissions) {
        if (mPermissionCallback == null) {
            return;
        }
        mPermissionCallback.onPermissionDeniedPermanently(permissions);
    }

    private void onPermissionDenied(List<String> permissions) {
        if (mPermissionCallback == null) {
            return;
        }
        mPermissionCallback.onPermissionDenied(permissions);
    }

}
