/*
 * Static helpers that gather device, network, locale and app details for the SDK and build a
 * payment page URL. Most methods either read the application context from the Q1Sdk singleton or
 * delegate to services from ObjectPoolController, so they rely on that singleton already holding a
 * context. The permission-guarded lookups check Q1PlatformSDK.hasPermission first and fall back to
 * fixed values instead of failing. generatePaymentUrl combines several of the other helpers into
 * one query string: the installed-package checks, uuid, pid, OS and app name.
 */
package com.q1.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.q1.common.util.DigestUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.http.Router;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 工具类
 */
public class Q1Utils {

    /**
     * Appends "; Q1SDK/" plus getVersion() to the WebView's current user agent. Each call appends
     * again, so calling it twice on one WebView adds the suffix twice.
     */
    public static void addUserAgent(WebView webView) {
        String uaString = webView.getSettings().getUserAgentString();
        uaString += "; Q1SDK/" + Q1Utils.getVersion();
        webView.getSettings().setUserAgentString(uaString);
    }

    public static String androidId() {
        return ObjectPoolController.getDeviceService().getAndroidId();
    }

    /**
     * The SDK's debug flag chooses which log key is returned.
     */
    public static String appLogKey() {
        return Q1Sdk
                .sharedInstance()
                .isDebug() ? "12345678" : "YOUR_APP_LOG_KEY";
    }

    @SuppressLint("MissingPermission")
    public static boolean connected() {
        // Without the network-state permission this reports connected instead of checking.
        // Otherwise it is true only when an active network exists and is connected.
        if (!Q1PlatformSDK.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) Q1Sdk.sharedInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 获取网络类型
     */
    @SuppressLint("MissingPermission")
    public static String connectionType() {
        // The result is an empty string when the permission is missing, when no network is active
        // or available, or when the lookup throws.
        if (!Q1PlatformSDK.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "";
        }

        String type = "";

        ConnectivityManager connectivityManager = (ConnectivityManager) Q1Sdk.sharedInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // Any available network that is not Wi-Fi is labelled "4G".
                type = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "4G";
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        return type;
    }

    /**
     * Builds the payment page URL from the FREE route host followed by a query string of order
     * fields from params, plus app, device and OS details.
     */
    public static String generatePaymentUrl(PayParams params) {
        StringBuilder sb = new StringBuilder();

        String alipay = "";
        String weixin = "";
        // Both flags go into the single %s%s slot right after OrderSign. With both packages
        // installed the segment becomes "&supportAlipay=1&weixin=1"; with neither it is empty.
        if (supportAlipay()) {
            alipay += "&supportAlipay=1";
        }
        if (supportWechat()) {
            weixin += "&weixin=1";
        }

        // Values from params are inserted as given, with no URL encoding here; only the app name
        // arrives already encoded from getApplicationName. Locale.CHINA fixes how %d renders
        // serverId.
        return sb.append(Router.getHost(Router.Cmd.FREE)).append(String.format(Locale.CHINA,
                "?UserID=%s&money=%s&GameID=%s&serverid=%d&OrderItem=%s&OrderNO=%s&OrderSign=%s%s&uuid=%s&pid=%s&os=%s&gamename=%s",
                params.userId, params.money, Q1MetaUtils.appId(), params.serverId, params.orderItem, params.orderNo,
                params.orderSign, alipay + weixin, Q1Utils.uuid(), Q1MetaUtils.pid(), Q1Utils.getOs(),
                Q1Utils.getApplicationName())).toString();
    }

    //Q1MetaUtils获取的
    public static String getAppId() {
        return Q1MetaUtils.appId();
    }

    /**
     * Reads the app label from PackageManager and URL-encodes it as UTF-8, so spaces become "+".
     * Any failure yields "", including a label that is not a plain String.
     */
    public static String getApplicationName() {
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            String name = (String) packageManager.getApplicationLabel(applicationInfo);
            try {
                return URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取IP地址
     *
     * @param useIPv4 是否用IPv4
     */
    @SuppressLint("DefaultLocale")
    public static String getIpAddress(boolean useIPv4) {
        return ObjectPoolController.getDeviceService().getIpAddress(useIPv4);
    }

    /**
     * Joins language and country, so "en" and "US" give "en_US"; an empty country leaves a
     * trailing underscore, as in "en_". The result is URL-encoded, and "" is returned if encoding
     * throws.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage() + "_" + locale.getCountry();
        try {
            return URLEncoder.encode(language, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalMac() {
        return ObjectPoolController.getDeviceService().getLocalMac();
    }

    /**
     * Gives the path of "log.cache" inside the app's cache directory; this method does not create
     * the file.
     */
    public static String getLogCachePath() {
        File dir = Q1Sdk.sharedInstance().getApplicationContext().getCacheDir();
        File file = new File(dir, "log.cache");
        return file.getAbsolutePath();
    }

    public static String getOaid() {
        return ObjectPoolController.getDeviceManager().getOaidSync();
    }

    public static Object getOs() {
        return "Android";
    }

    public static String getPid() {
        return Q1MetaUtils.pid();
    }

    public static String getUserId() {
        return Q1SpUtils.getUserId();
    }

    public static String getVersion() {
        return "2.0.19-channel";
    }

    public static String imei() {
        return ObjectPoolController.getDeviceManager().getImei();
    }

    /**
     * Returns the MD5 of the imei() value, computed by DigestUtils.
     */
    public static String imeiMD5() {
        return DigestUtils.getMD5(Q1Utils.imei());
    }

    public static boolean isSimulator() {
        return ObjectPoolController.getDeviceService().isSimulator();
    }

    /**
     * Returns "latitude,longitude" from the last known fix of the best enabled provider matching a
     * coarse, low-power criteria. Each coordinate keeps four decimals, so 31.23456789 becomes
     * "31.2346". "0,0" is returned without coarse-location permission, when no fix is cached, or
     * when the lookup throws, for example when no provider is enabled.
     */
    @SuppressLint("MissingPermission")
    public static String location() {
        String value = "0,0";
        DecimalFormat format = new DecimalFormat("#####0.0000");
        if (!Q1PlatformSDK.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return value;
        }

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        try {
            LocationManager locationManager = (LocationManager) Q1Sdk.sharedInstance().getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
            if (location != null) {
                value = format.format(location.getLatitude()) + "," + format.format(location.getLongitude());
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        return value;
    }

    public static String oaid() {
        return ObjectPoolController.getDeviceManager().getOaidSync();
    }

    /**
     * Scans every installed package and compares names ignoring case. A null pkg never matches, so
     * the result is false.
     */
    public static boolean packageInstalled(String pkg) {
        PackageManager packageManager = Q1Sdk.sharedInstance().getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            if (packageInfoList.get(i).packageName.equalsIgnoreCase(pkg)) {
                return true;
            }
        }
        return false;
    }

    public static String phoneNumber() {
        return ObjectPoolController.getDeviceService().getPhoneNumber();
    }

    public static String radid() {
        return ObjectPoolController.getChannelService().getRadid();
    }

    /**
     * 渠道ID
     *
     * @return 渠道ID
     */
    public static String rsid() {
        return ObjectPoolController.getChannelService().getRsid();
    }

    /**
     * Each support check calls packageInstalled, which lists all installed packages again on every
     * call.
     */
    public static boolean supportAlipay() {
        return packageInstalled("com.eg.android.AlipayGphone");
    }

    public static boolean supportWechat() {
        return packageInstalled("com.tencent.mm");
    }

    /**
     * Gives whole hours of the default zone's raw offset, so daylight saving is not included.
     * Integer division truncates toward zero: +5:30 gives "+5", -3:30 gives "-3" and UTC gives
     * "0". Only positive values get an explicit "+".
     */
    public static String timezone() {
        int zone = Calendar.getInstance().getTimeZone().getRawOffset() / 1000 / 3600;
        String value;
        if (zone > 0) {
            value = "+" + zone;
        } else {
            value = String.valueOf(zone);
        }
        return value;
    }

    public static String uuid() {
        return ObjectPoolController.getDeviceManager().getUuid();
    }
}
