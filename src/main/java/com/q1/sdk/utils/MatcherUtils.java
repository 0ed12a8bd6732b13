/*
 * Validates input formats with Pattern.matches, which must match the whole string, so partial
 * matches fail; for example, a 12-digit phone number fails isNumber11. Input must be non-null,
 * because Pattern.matches throws on null.
 */
package com.q1.sdk.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class MatcherUtils {

    /**
     * 11 位手机号
     */
    public static boolean isNumber11(String input) {
        return Pattern.matches("\\d{11}", input);
    }

    /**
     * 4 位验证码
     */
    public static boolean isNumber4(String input) {
        return Pattern.matches("\\d{4}", input);
    }

    /**
     * 账号：6-16 位字母、数字或下划线
     */
    public static boolean matchUserName(String input) {
        // By default \w covers only ASCII letters, digits and underscore, so any Chinese character
        // fails.
        return Pattern.matches("\\w{6,16}", input);
    }

    /**
     * 密码：6-16 位可见 ASCII 字符（无空格、无中文）
     */
    public static boolean matchPass(String input) {
        return Pattern.matches("[\\x21-\\x7e]{6,16}", input);
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字或 X
     */
    public static boolean personIdValidation(String input) {
        // Accepts 15 digits, or 17 digits followed by a digit or an upper- or lower-case X; for
        // example, 18 characters ending in x pass.
        return Pattern.matches("\\d{15}|\\d{17}[\\dXx]", input);
    }

    /**
     * 真实姓名：2 个以上汉字，可含间隔号
     */
    public static boolean isVaildationName(String input) {
        return Pattern.matches("[\\u4e00-\\u9fa5·]{2,}", input);
    }

    /**
     * 剪贴板渠道信息：首尾各一个非字母数字的包裹字符，中间为 radid:rsid
     */
    public static boolean matchRadidAndRsid(String input) {
        // For example, "[abc:123]" passes; each \W allows any single non-word character at that
        // end, including a space.
        return Pattern.matches("\\W\\w+:\\w+\\W", input);
    }
}
