/*
 * Base for the SDK's full-size dialogs, built on the host activity obtained from Q1Sdk. The
 * constructor sets the window features and the layout from getLayoutResId, and makes the dialog
 * non-cancelable. init is deferred to onAttachedToWindow, which runs after the subclass
 * constructor and after isAgree is reloaded from preferences. back and close route navigation
 * through DialogController, and a touch that reaches the dialog itself hides the keyboard.
 */
package com.q1.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.q1.sdk.controller.DialogController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.ResUtils;

public abstract class BaseDialog extends Dialog {

    /**
     * Saved privacy-agreement state, reloaded on every attach before init.
     */
    protected boolean isAgree;

    public BaseDialog() {
        // The theme is resolved by name through ResUtils.
        super(Q1Sdk.sharedInstance().getActivity(), ResUtils.getStyle("DialogTheme"));
        // 一定要在setContentView之前调用
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // getLayoutResId is called from this constructor, before subclass fields are assigned, so
        // implementations must return a fixed value and must not depend on constructor arguments.
        setContentView(getLayoutResId());
        // The back key and outside touches do not dismiss the dialog. Closing goes through
        // explicit controls that call back or close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    protected abstract int getLayoutResId();

    protected abstract void init();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setBackgroundDrawableResource(ResUtils.getColor("q1_transparent"));
        isAgree = Q1SpUtils.hasAgreePrivacyPolicy();
        // Runs after the subclass constructor, so its fields are available. It runs again if the
        // window is attached again.
        init();
    }

    protected void back() {
        DialogController.getInstance().back();
    }

    protected void close() {
        DialogController.getInstance().close();
    }

    /**
     * Resolves a view id from its resource name, for the string overload of setOnClickListener.
     */
    protected int getId(String name) {
        return ResUtils.getId(name);
    }

    /**
     * 添加监听事件
     *
     * @param id       控件id
     * @param listener 监听事件
     */
    protected void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /**
     * 添加监听事件
     *
     * @param id       控件id名称
     * @param listener 监听事件
     */
    protected void setOnClickListener(String id, View.OnClickListener listener) {
        findViewById(getId(id)).setOnClickListener(listener);
    }

    public void setText(@IdRes int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * 隐藏输入法
     *
     * @param clearFocus 是否移除焦点
     */
    public void hideInput(boolean clearFocus) {
        InputMethodManager methodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet; in that case nothing
        // happens.
        View v = getWindow().peekDecorView();
        if (null != v) {
            methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (clearFocus) {
                v.clearFocus();
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Dialog receives this only for touches that no child view consumed, such as taps on empty
        // space. On ACTION_DOWN the keyboard is hidden and focus is dropped from the focused
        // field.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideInput(true);
        }
        return super.onTouchEvent(event);
    }
}
