/*
 * Builds request URLs by joining a base host with the command's relative path. The host depends on
 * the command and on the environment in Q1Sdk's config. getHost sorts commands into four host
 * families: app logs, order creation, the pay page, and all other API calls. makeUrl appends
 * Cmd.getPath to the chosen host. The environment is read on every call, so the config must be set
 * before any URL is built.
 */
package com.q1.sdk.http;

import com.q1.sdk.core.Q1Sdk;

public class Router {
    private static final String HOST_PRO = "https://sdkapi.vendor.example/api/sdk/v2/";
    private static final String HOST_REVIEW = "https://sdkapi.vendor.example/api/sdk/v2/review/";
    private static final String HOST_TULONG = "https://sdkapi.partner-one.example/api/sdk/v2/";
    private static final String HOST_DEBUG = "http://sdk-api.dev2.ops-vendor.example/api/sdk/v2/";
    private static final String HOST_KAIRONG = "https://sdkapi.partner-two.example/api/sdk/v2/";

    private static final String HOST_APPDATA_PRO = "https://appdata.vendor.example/api/";
    private static final String HOST_APPDATA_REVIEW = "https://appdata-review.vendor.example/api/";
    private static final String HOST_APPDATA_TULONG = "https://appdata.partner-one.example/api/";
    private static final String HOST_APPDATA_DEBUG = "http://appdata.test.vendor.example:800/api/";

    private static final String HOST_PAY_PRO = "https://mpay.vendor.example";
    private static final String HOST_PAY_DEBUG = "http://m.pay.test.vendor.example:800";
    private static final String HOST_PAY_TULONG = "https://mpay.partner-one.example";
    private static final String HOST_PAY_REVIEW = "https://mpay-review.vendor.example";
    private static final String HOST_PAY_KAIRONG = "https://mpay.partner-two.example";

    private static final String HOST_ORDER_PRO = "https://pay-yy.vendor.example/payment/";
    private static final String HOST_ORDER_TULONG = "https://p-m.partner-one.example/payment/";
    private static final String HOST_ORDER_REVIEW = "https://p-m-review.vendor.example/payment/";
    private static final String HOST_ORDER_DEBUG = "http://pay.yy.test.vendor.example:800/payment/";
    private static final String HOST_ORDER_KAIRONG = "https://p-m.partner-two.example/payment/";

    // Environments: 0 production, 3 review, 4 debug, 5 tulong, 7 kairong
    public static String getHost(Cmd cmd) {
        // The system property "q1.host" (a base ending in "/"), when set, replaces every host.
        if (System.getProperty("q1.host") != null) {
            // No environment or command selection happens on this branch, so ORDER and FREE
            // requests also go to the override base.
            return System.getProperty("q1.host");
        }
        String host = null;
        int env = Q1Sdk.sharedInstance().getConfig().getEnvironment();
        switch (cmd) {
            // Both log commands share the app-data hosts. Any environment other than 4, 5 or 3,
            // including 7, falls back to production here.
            case LOG_LOGIN:
            case LOG_START:
                if (env == 4) {
                    host = HOST_APPDATA_DEBUG;
                } else if (env == 5) {
                    host = HOST_APPDATA_TULONG;
                } else if (env == 3) {
                    host = HOST_APPDATA_REVIEW;
                } else {
                    host = HOST_APPDATA_PRO;
                }
                break;

            // Order creation has its own hosts, including a separate one for environment 7.
            // Unknown values fall back to production.
            case ORDER:
                if (env == 4) {
                    host = HOST_ORDER_DEBUG;
                } else if (env == 5) {
                    host = HOST_ORDER_TULONG;
                } else if (env == 3) {
                    host = HOST_ORDER_REVIEW;
                } else if (env == 7) {
                    host = HOST_ORDER_KAIRONG;
                } else {
                    host = HOST_ORDER_PRO;
                }
                break;

            // FREE has an empty path, so makeUrl returns the pay host alone. These pay bases carry
            // no trailing slash.
            case FREE:
                if (env == 4) {
                    host = HOST_PAY_DEBUG;
                } else if (env == 5) {
                    host = HOST_PAY_TULONG;
                } else if (env == 3) {
                    host = HOST_PAY_REVIEW;
                } else if (env == 7) {
                    host = HOST_PAY_KAIRONG;
                } else {
                    host = HOST_PAY_PRO;
                }
                break;

            // Unlike the other groups, this one has no fallback. Only environments 4, 5, 0, 3 and
            // 7 set a host; any other value leaves it null.
            default:
                if (env == 4) {
                    host = HOST_DEBUG;
                } else if (env == 5) {
                    host = HOST_TULONG;
                } else if (env == 0) {
                    host = HOST_PRO;
                } else if (env == 3) {
                    host = HOST_REVIEW;
                } else if (env == 7) {
                    host = HOST_KAIRONG;
                }
                break;
        }
        return host;
    }

    /**
     * Example: ACCOUNT_LOGIN in environment 0 gives the production API base followed by
     * accounts/action/login/account, with the separating slash supplied by the host.
     */
    public static String makeUrl(Cmd cmd) {
        return getHost(cmd) + cmd.getPath();
    }

    /**
     * Each constant stores the path segment appended to its host. LOG_START, LOG_LOGIN, ORDER and
     * FREE also select a different host family in getHost; every other constant uses the default
     * API hosts.
     */
    public enum Cmd {
        GET_APPSETTING("appsetting"),
        GUEST_LOGIN("accounts/action/login/visitor"),
        ACCOUNT_LOGIN("accounts/action/login/account"),
        PHONE_LOGIN("accounts/action/login/mobile"),
        ACCOUNT_REGISTER("accounts/action/register/account"),
        REQUEST_CAPTCHA("captchas/action/send"),
        BINDING_CHECK("profile/bind/check"),
        PHONE_QUICKLY_LOGIN("accounts/action/login/quickly"),
        REAL_NAME("profile/bind/realname"),
        FIND_PWD("profile/find/pwd"),
        CHANGE_PWD("profile/change/pwd"),
        BIND_MOBILE("profile/bind/mobile"),
        LOG_START("AppLog/AddAppStartLog"),
        LOG_LOGIN("AppLog/AddAppLoginLog"),
        BIND_PWD("profile/bind/pwd"),
        BIND_CAPTCHA("profile/bind/captcha"),
        CHECK_CAPTCHAS("captchas/action/check"),
        SEND_CAPTCHA("captchas/action/send/pwd"),
        CHECK_MOBILE("accounts/action/mobile/validate"),
        REFRESH_TAKENS("tokens/action/refresh"),
        ACCOUNT_EXIST("accounts/action/exist"),
        FREE(""),
        ORDER("MOrderAdd"),
        USERINFO("profile/detail"),
        SET_ACCOUNT("profile/bind/mobile/account/set");
        /**
         * Set once by the constructor and never changed.
         */
        private String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
