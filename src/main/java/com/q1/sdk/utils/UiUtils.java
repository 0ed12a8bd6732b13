/*
 * UI helpers for SDK screens: converting dp to pixels, switching a view to immersive full screen,
 * and deriving a birth year and age from an ID card number. Others show or hide login and
 * registration widgets. These visibility helpers read flags from the config service via
 * ObjectPoolController, and each does nothing when given a null view.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.controller.ObjectPoolController;

import java.util.Calendar;

public class UiUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 沉漫式状态栏，并且 view高度是整个屏 幕的高度
     * SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION：布局适应导航栏隐藏，将主界面的内容适应布局到隐藏导航栏后的屏幕尺寸（多在游戏中用到）
     * SYSTEM_UI_FLAG_HIDE_NAVIGATION：隐藏导航栏
     * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：全屏模式，隐藏状态栏和导航栏
     * SYSTEM_UI_FLAG_IMMERSIVE_STICKY：粘性沉浸模式，隐藏导航栏
     * SYSTEM_UI_FLAG_FULLSCREEN：隐藏状态栏
     *
     * @param view 目标view
     */
    public static void fullScreenImmersive(View view) {
        // The flag set includes IMMERSIVE_STICKY, which needs KITKAT or later; older devices are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 根据用户输入的身份证号算年龄
     *
     * @param userIDNumber 用户输入的身份证号
     */
    public static int getAgeByIdCard(String userIDNumber) {
        Calendar ca = Calendar.getInstance();
        // Age is the difference in years only, ignoring month and day. An empty number makes
        // getDataBirth return -1, so the age comes out as the current year plus one.
        int year = getDataBirth(userIDNumber);
        //当前日期年份-身份证年份 即为年龄
        int age = ca.get(Calendar.YEAR) - year;
        Q1LogUtils.d("get Age:" + age);
        return age;
    }

    /**
     * 根据用户输入的身份证号算年龄,判断用户填写的身份证是否大于当前年
     *
     * @param userIDNumber 用户输入的身份证号
     * @return true表示用户输入的年份不大于当前年
     */
    public static boolean getAgeIsValidation(String userIDNumber) {
        if (TextUtils.isEmpty(userIDNumber)) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        // A non-empty number is parsed by getDataBirth, and the check passes when that year is at
        // most the current year.
        int year = getDataBirth(userIDNumber);
        return year <= ca.get(Calendar.YEAR);
    }

    /**
     * 获取协议选择框的状态
     *
     * @param checkBoxAgreePolicy 协议选择框
     * @return true用户选择了
     */
    public static boolean getAgreePolicyState(CheckBox checkBoxAgreePolicy) {
        return checkBoxAgreePolicy.isChecked();
    }

    /**
     * 获取用户输入的身份证的年份
     */
    private static int getDataBirth(String userIDNumber) {
        if (TextUtils.isEmpty(userIDNumber)) {
            return -1;
        }
        String year;
        // A 15-character number holds a two-digit year at indexes 6–7, prefixed with "19". Any
        // other length takes four digits from indexes 6–9, so an 18-character number with
        // "19900101" starting at index 6 gives 1990.
        if (userIDNumber.length() == 15) {
            year = "19" + userIDNumber.substring(6, 8);
        } else {
            year = userIDNumber.substring(6, 10);
        }
        Q1LogUtils.d("get " + "year:" + year);
        // Input shorter than the needed end index throws StringIndexOutOfBoundsException, and a
        // non-digit year throws NumberFormatException.
        return Integer.valueOf(year);
    }

    public static void main(String[] args) throws Exception {

    }

    /**
     * 去掉控件上的logo图标
     *
     * @param tv 控件
     */
    public static void needShowLogoDisplay(TextView tv, Context context) {
        if (tv != null) {
            // Clears all four compound drawables on the TextView.
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 是否需要隐私协议
     *
     * @param layout 控件
     */
    public static void needShowPrivacyPolicy(LinearLayout layout) {
        if (layout != null) {
            if (ObjectPoolController.getConfigService().needShowPrivacyPolicy()) {
                layout.setVisibility(View.VISIBLE);

            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否需要注册账号
     *
     * @param tv 控件
     */
    public static void needShowRegistration(TextView tv) {
        if (tv != null) {
            if (ObjectPoolController.getConfigService().needShowRegistration()) {
                tv.setVisibility(View.VISIBLE);

            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否需要显示next，手机注册状态为3时隐藏
     *
     * @param tv next控件
     */
    public static void needShowSetpassNextTv(TextView tv) {
        if (tv != null) {
            // Mobile register state 3 hides the view; every other state shows it.
            if (ObjectPoolController.getConfigService().getMobileRegisterState() == 3) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否获取游客登录提示
     *
     * @param view 控件
     */
    public static void needVisitorLogin(View view) {
        if (view != null) {
            if (ObjectPoolController.getConfigService().needVisitorLogin()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
