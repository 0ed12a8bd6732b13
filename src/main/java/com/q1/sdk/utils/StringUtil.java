/*
 * String helpers: one joins a map into a query-style string, one colours account-like runs inside
 * a hint, and one checks that a password has both letters and digits.
 */
package com.q1.sdk.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.q1.sdk.R;
import com.q1.sdk.core.Q1Sdk;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * k=v&k=v in the map's own order, values as they are (no encoding). Used both as the signing
     * input and as the query string.
     */
    public static String convertMap2String(Map<String, Object> map) {
        // For example, an ordered map {a=1, b=x} gives "a=1&b=x"; a null value is written as
        // "null", and an empty map gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 把提示中的账号或手机号（连续的字母、数字）标成 color_bc9600
     */
    public static CharSequence setTextColor(String text) {
        SpannableString span = new SpannableString(text);
        // The colour is resolved against the SDK's current activity, so that activity must already
        // be set when this runs.
        int color = ContextCompat.getColor(Q1Sdk.sharedInstance().getActivity(), R.color.color_bc9600);
        // Each run of letters, digits, _, @ or . gets its own span; for example, in "账号 abc_1 已绑定"
        // only abc_1 is coloured.
        Matcher matcher = Pattern.compile("[A-Za-z0-9_@.]+").matcher(text);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 密码须同时含字母和数字；空输入不在这里提示（提交时另查是否为空）
     */
    public static boolean checkPwd(String pwd) {
        // The two checks are separate find calls, so order does not matter: "abc123" and "1a"
        // pass, while "abcdef" fails.
        return TextUtils.isEmpty(pwd) || (Pattern.compile("[A-Za-z]").matcher(pwd).find()
                && Pattern.compile("\\d").matcher(pwd).find());
    }
}
