package com.q1.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.sdk.R;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.ui.WelcomeDialog;

public class Q1ToastUtils {
    private static WelcomeDialog welcomeDialog;


    /**
     * 使用自定义布局显示居中的提示
     */
    public static Toast ToastMessage(String message) {

        // Inflating with the current activity's inflater means an activity must be set; the toast
        // itself is built with the application context.
        View view = Q1Sdk.sharedInstance().getActivity().getLayoutInflater().inflate(R.layout.dialog_hint, null);

        TextView tvHint = view.findViewById(R.id.tv_hint);

        tvHint.setText(message);

        Toast toast = new Toast(Q1Sdk.sharedInstance().getApplication());

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }

    /**
     * Every tip in the SDK goes through this call, so each one is a centered custom toast.
     */
    public static Toast showTips(String message) {
        return ToastMessage(message);
    }

    public static void showWelcomeTip(String account) {
        // A single WelcomeDialog is reused while the activity it was created with stays current; a
        // new current activity gets a new one.
        Activity activity = Q1Sdk.sharedInstance().getActivity();
        if(welcomeDialog == null || welcomeDialog.getOwnerActivity() != activity) {
            welcomeDialog = new WelcomeDialog();
            welcomeDialog.setOwnerActivity(activity);
        }
        String welcomeText = "亲爱的 " + account + "，欢迎回来";
        welcomeDialog.setText(welcomeText);
        // It does not show once that activity is finishing. The null check always passes, since
        // the dialog was created or kept just above.
        if(welcomeDialog != null && !activity.isFinishing()) {
            welcomeDialog.show();
        }
    }
}
