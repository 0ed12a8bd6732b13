/*
 * Collects device and app identifiers from Android system services. Every getter except the two
 * constant ones catches Exception and Error, so a failure yields an empty string or null instead
 * of propagating. isSimulator first checks the ro.kernel.qemu system property and then scans
 * installed packages against a fixed list. getOaidAsync delegates to MdidAdapter and reports the
 * result through the callback.
 */
package com.q1.sdk.service.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.q1.sdk.adapter.MdidAdapter;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.service.DeviceService;
import com.q1.sdk.utils.Q1LogUtils;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceServiceImpl implements DeviceService {
    public static final String TAG = "DeviceService";

    // Installed package names that mark an emulator. compareSimulator matches them exactly, so
    // prefixes or variants do not count.
    private String[] mSimulators = {
            "com.mumu.launcher",
            "com.mumu.store",
            "com.android.launcher3",
            "com.svox.pico",
            "com.microvirt.launcher2",
            "com.bluestacks.home",
    };

    private boolean compareSimulator(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        for (String item : mSimulators) {
            if (item.equals(pkg)) {
                return true;
            }
        }

        return false;
    }

    private List<PackageInfo> getPackageInfoList() {

        List<PackageInfo> list = null;
        try {
            PackageManager packageManager = Q1Sdk.sharedInstance().getApplicationContext().getPackageManager();
            // The permissions flag adds permission data to each PackageInfo, but only packageName
            // is read. Any failure returns null, which isSimulator treats as no packages.
            list = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        } catch (Exception | Error e) {
            list = null;
        }

        return list;
    }

    @Override
    public String getAndroidId() {
        String androidId = null;
        Context context = Q1Sdk.sharedInstance().getApplicationContext();

        try {
            // ANDROID_ID is read first through Settings.System and then, if that is empty, through
            // Settings.Secure. If both fail, the method returns null.
            androidId = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            System.out.println(ex);
        } catch (Error e) {
        }

        try {
            if (TextUtils.isEmpty(androidId)) {
                androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        } catch (Exception | Error e) {
        }

        return androidId;
    }

    @Override
    public String getAppVersion() {
        String version = "";

        try {
            Context context = Q1Sdk.sharedInstance().getApplicationContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // If any step fails the result is an empty string, but versionName itself can still be
            // null.
            version = info.versionName;
        } catch (Exception | Error e) {
            version = "";
        }
        return version;
    }

    @Override
    public String getImei() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Q1Sdk.sharedInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException from getDeviceId is caught like any other failure and yields an
            // empty string.
            imei = telephonyManager.getDeviceId();


        } catch (Exception | Error e) {
            imei = "";
        }
        return imei;
    }

    @Override
    public String getIpAddress(boolean useIPv4) {
        try {
            // Returns the first non-loopback address of the requested family, in the order the
            // interfaces and addresses are enumerated.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A colon appears only in IPv6 text forms, so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // Cuts the zone and upper-cases the address. For example,
                                // "fe80::1%wlan0" becomes "FE80::1".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception | Error e) { }

        // Reached when no matching address exists or enumeration throws.
        return "";
    }

    @Override
    public String getLocalMac() {
        String mac = "";
        try {
            WifiManager wifiManager = (WifiManager) Q1Sdk.sharedInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    // This can still be null if the platform returns no address; the empty string
                    // applies only when an exception is thrown.
                    mac = info.getMacAddress();
                }
            }
        } catch (Exception | Error e) {
            mac = "";
        }

        return mac;
    }

    @Override
    public void getOaidAsync(InnerCallback<String> callback) {
        final Context context = Q1Sdk.sharedInstance().getApplicationContext();

        try {
            // Only exceptions thrown while constructing the adapter or calling getDeviceIds reach
            // the catch blocks below.
            new MdidAdapter(new MdidAdapter.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {

                    Q1LogUtils.d("get oaid succeed, oaid = [" + oaid + "]");
                    // Only the oaid is forwarded; vaid and aaid are dropped.
                    callback.onSuccess(oaid, "");
                }
            }).getDeviceIds(context);
        } catch (Exception e) {
            Q1LogUtils.d("Cannot get oaid," + e.getMessage());
            // Any failure is reported with code -1 and the throwable's message, which may be null.
            callback.onFailure(-1, e.getMessage());
        } catch (Error error){
            Q1LogUtils.d("Cannot get oaid," + error.getMessage());
            callback.onFailure(-1, error.getMessage());
        }
    }

    @Override
    public String getPhoneNumber() {
        // Always empty; no phone number is read.
        return "";
    }

    @Override
    public String getSdkVersion() {
        // A fixed string, independent of the host app's version.
        return "2.0.19-channel";
    }

    @Override
    public boolean isSimulator() {
        String value = "";

        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. If the
            // lookup fails, value stays empty and the package scan decides the result.
            Class cl = Class.forName("android.os.SystemProperties");

            Method getString = cl.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            value = (String) getString.invoke(cl, "ro.kernel.qemu");

        } catch (Exception ex) {
        }


        // Only a value of exactly "1" is conclusive; any other value falls through to the package
        // scan.
        if ("1".equals(value)) {
            return true;
        }

        List<PackageInfo> packageInfos = getPackageInfoList();
        // Without a package list the device is reported as not an emulator.
        if (packageInfos == null || packageInfos.size() == 0) {
            return false;
        }

        for (PackageInfo pk : packageInfos) {
            if (compareSimulator(pk.packageName)) {
                return true;
            }
        }
        return false;
    }
}
