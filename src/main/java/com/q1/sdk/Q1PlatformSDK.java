/*
 * Gives the host game a single static entry point into the SDK: nearly every method forwards its
 * arguments unchanged to the Q1Sdk shared instance, to Reporter.getInstance() for analytics
 * events, or to services from ObjectPoolController, and the class keeps no state of its own. The
 * lifecycle, activity-result and permission-result methods pass the host Activity's own callbacks
 * into that singleton, so the core only sees the events the host routes through here. The four
 * request...PermissionIfNeed helpers first ask hasPermission and only then call
 * requestPermissions. They turn the list-based InnerPermissionCallback results into
 * PermissionCallback calls that name one fixed permission.
 */
package com.q1.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.report.Reporter;

import java.util.List;

/**
 * 聚合SDK接口类
 */
public class Q1PlatformSDK {

    /**
     * 获取当前sdk内部配置
     * @return Q1Configuration
     */
    public static Q1Configuration getConfiguration() {
        // Returns whatever configuration the Q1Sdk singleton holds at the moment of the call;
        // nothing is cached here, so each call asks the singleton again.
        return Q1Sdk.sharedInstance().getConfiguration();
    }

    /**
     * 初始化sdk配置
     *
     * @param activity
     * @param sdkConfig sdk 配置
     */
    public static void init(Activity activity, SdkConfig sdkConfig) {
        // Hands the activity and SdkConfig to the singleton; openPermissionSetting later reads an
        // activity back from the same singleton through getActivity.
        Q1Sdk.sharedInstance().init(activity, sdkConfig);
    }

    /**
     * activity 调用流程
     */
    public static void onStart() {
        // Each lifecycle method below forwards with no arguments or checks, so the core receives a
        // lifecycle event only if the host activity calls the matching method from its own
        // callback.
        Q1Sdk.sharedInstance().onStart();
    }

    /**
     * activity 调用流程
     */
    public static void onResume() {
        Q1Sdk.sharedInstance().onResume();
    }

    /**
     * activity 调用流程
     */
    public static void onRestart() {
        Q1Sdk.sharedInstance().onRestart();
    }

    /**
     * activity 调用流程
     */
    public static void onPause() {
        Q1Sdk.sharedInstance().onPause();
    }

    /**
     * activity 调用流程
     */
    public static void onStop() {
        Q1Sdk.sharedInstance().onStop();
    }

    /**
     * activity 调用流程
     */
    public static void onAttachedToWindow(){
    }

    /**
     * activity 调用流程
     */
    public static void onDetachedFromWindow(){

    }

    /**
     * activity 调用流程
     */
    public static void onDestroy() {
        Q1Sdk.sharedInstance().onDestroy();
    }

    /**
     * activity 调用流程
     */
    public static void onNewIntent(Intent intent) {
        Q1Sdk.sharedInstance().onNewIntent(intent);
    }

    /**
     * activity 调用流程
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Also receives the return from the settings page opened by openPermissionSetting,
        // carrying the requestCode that was given there.
        Q1Sdk.sharedInstance().onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * activity 调用流程
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the raw arrays unchanged; requests started through requestPermissions go to the
        // same Q1Sdk instance that receives this result.
        Q1Sdk.sharedInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 申请拍照权限
     *
     * @param permissionCallback 回调
     */
    public static void requestCameraPermissionIfNeed(final PermissionCallback permissionCallback) {
        // Fast path: when CAMERA is already held, the callback fires at once on the calling thread
        // and no request is made.
        if (Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA)) {
            permissionCallback.onPermissionGranted(Manifest.permission.CAMERA);
        } else {
            // Only one permission is requested, so each list-based result is reported by naming
            // CAMERA directly and the list argument is never read.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, new InnerPermissionCallback() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    permissionCallback.onPermissionDenied(Manifest.permission.CAMERA);
                }

                @Override
                public void onPermissionDeniedPermanently(List<String> permanentlyDeniedPermissions) {
                    // A permanent denial is kept apart from a plain denial and goes to its own
                    // callback method.
                    permissionCallback.onPermissionDeniedPermanently(Manifest.permission.CAMERA);
                }

                @Override
                public void onPermissionGranted(List<String> grantedPermissions) {
                    permissionCallback.onPermissionGranted(Manifest.permission.CAMERA);
                }
            });
        }
    }

    /**
     * 录音
     *
     * @param permissionCallback 回调
     */
    public static void requestRecordPermissionIfNeed(final PermissionCallback permissionCallback) {
        // Same check-then-request pattern as the camera helper, applied to RECORD_AUDIO.
        if (Q1PlatformSDK.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            permissionCallback.onPermissionGranted(Manifest.permission.RECORD_AUDIO);
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new InnerPermissionCallback() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    permissionCallback.onPermissionDenied(Manifest.permission.RECORD_AUDIO);
                }

                @Override
                public void onPermissionDeniedPermanently(List<String> permanentlyDeniedPermissions) {
                    permissionCallback.onPermissionDeniedPermanently(Manifest.permission.RECORD_AUDIO);
                }

                @Override
                public void onPermissionGranted(List<String> grantedPermissions) {
                    permissionCallback.onPermissionGranted(Manifest.permission.RECORD_AUDIO);
                }
            });
        }
    }

    /**
     * 申请sdcard写入权限
     *
     * @param permissionCallback 回调
     */
    public static void requestSdcardPermissionIfNeed(final PermissionCallback permissionCallback) {
        // Same check-then-request pattern, applied to WRITE_EXTERNAL_STORAGE.
        if (Q1PlatformSDK.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionCallback.onPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new InnerPermissionCallback() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    permissionCallback.onPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                @Override
                public void onPermissionDeniedPermanently(List<String> permanentlyDeniedPermissions) {
                    permissionCallback.onPermissionDeniedPermanently(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                @Override
                public void onPermissionGranted(List<String> grantedPermissions) {
                    permissionCallback.onPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
        }
    }

    /**
     * 申请读取设备标识符权限
     *
     * @param permissionCallback 回调
     */
    public static void requestReadPhoneStatePermissionIfNeed(final PermissionCallback permissionCallback) {
        // Same check-then-request pattern, applied to READ_PHONE_STATE.
        if (Q1PlatformSDK.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            permissionCallback.onPermissionGranted(Manifest.permission.READ_PHONE_STATE);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, new InnerPermissionCallback() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    permissionCallback.onPermissionDenied(Manifest.permission.READ_PHONE_STATE);
                }

                @Override
                public void onPermissionDeniedPermanently(List<String> permanentlyDeniedPermissions) {
                    permissionCallback.onPermissionDeniedPermanently(Manifest.permission.READ_PHONE_STATE);
                }

                @Override
                public void onPermissionGranted(List<String> grantedPermissions) {
                    permissionCallback.onPermissionGranted(Manifest.permission.READ_PHONE_STATE);
                }
            });
        }
    }

    /**
     * 是否需要展示渠道隐私协议
     *
     * @return true 需要展示隐私协议
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        // Both conditions must hold: the config service's needShowPrivacyPolicy flag and the
        // core's own answer. Because && short-circuits, a false flag makes the result false and
        // Q1Sdk.shouldShowChannelPrivacyPolicy is never called.
        return ObjectPoolController.getConfigService().needShowPrivacyPolicy() &&
                Q1Sdk.sharedInstance().shouldShowChannelPrivacyPolicy();
    }

    /**
     * 展示渠道隐私协议
     */
    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        // The outcome reaches the caller through the callback, not through a return value.
        Q1Sdk.sharedInstance().showChannelPrivacyPolicy(callback);
    }

    /**
     * 检查是否拥有权限
     *
     * @param permissions 权限
     * @return true 代表有权限
     */
    public static boolean hasPermission(final String... permissions) {
        // The varargs arrive as an array and are passed on as is; with several names, Q1Sdk
        // decides what the single boolean means.
        return Q1Sdk.sharedInstance().hasPermission(permissions);
    }

    /**
     * Unlike the request...IfNeed helpers, this does not check hasPermission first, and the
     * callback receives the permission lists that the core reports.
     */
    public static void requestPermissions(final String[] permissions, final InnerPermissionCallback callback) {
        Q1Sdk.sharedInstance().requestPermissions(permissions, callback);
    }

    /**
     * 显示隐私政策
     */
    public static void showPrivacyPolicyView() {
        Q1Sdk.sharedInstance().showPrivacyPolicyView();
    }

    /**
     * 配置变化时调用
     */
    public static void onConfigurationChanged(Configuration configuration) {
        // Forwards the new Configuration; the core only learns of the change if the host calls
        // this from its own onConfigurationChanged.
        Q1Sdk.sharedInstance().onConfigurationChanged(configuration);
    }

    /**
     * 充值
     *
     * @param payParams 充值
     */
    public static void pay(PayParams payParams) {
        // Only passes the PayParams on; no payment result is returned here.
        Q1Sdk.sharedInstance().pay(payParams);
    }

    /**
     * 登录
     */
    public static void login() {
        Q1Sdk.sharedInstance().login();
    }

    /**
     * 注册
     */
    public static void register() {
        Q1Sdk.sharedInstance().register();
    }

    /**
     * 实名认证
     */
    public static void authentication() {
        // Unlike login, register and logout, real-name authentication goes to the user manager
        // from ObjectPoolController rather than to Q1Sdk.
        ObjectPoolController.getUserManager().authId();
    }

    /**
     * 登出
     */
    public static void logout() {
        Q1Sdk.sharedInstance().logout();
    }

    /**
     * 开启跳转链接
     *
     * @param link  链接地址
     * @param mode
     */
    public static void openLink(String link, boolean mode) {
        // The link and mode are passed unchanged; showUserCenter calls the same method with mode
        // true.
        Q1Sdk.sharedInstance().openLink(link, mode);
    }

    /**
     * 打开应用设置页，返回时以 requestCode 回到 onActivityResult
     */
    public static void openPermissionSetting(int requestCode) {
        // Reads the activity back from Q1Sdk and dereferences it directly, so the singleton must
        // hold a current activity before this is called.
        Activity activity = Q1Sdk.sharedInstance().getActivity();
        // Builds a package: URI from the host's own package name, so the system opens that app's
        // details settings page. Using startActivityForResult makes the return come back through
        // onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
    }

    /**
     * 显示用户中心
     */
    public static void showUserCenter() {
        // The user-center URL is read from the config service at call time, so it reflects
        // whatever that service holds at that moment.
        Q1Sdk.sharedInstance().openLink(ObjectPoolController.getConfigService().getUserCenterUrl(), true);
    }

    /**
     * 切换账号
     */
    public static void switchAccount(){
        Q1Sdk.sharedInstance().switchAccount();
    }

    /**
     * 设置环境
     */
    public static void setEnvironment(int environment) {
        // The int is passed through with no range check here; Q1Sdk decides which values it
        // accepts.
        Q1Sdk.sharedInstance().setEnvironment(environment);
    }

    /**
     * 获取是否模拟器
     *
     * @return true 是模拟器 返回 false 不是模拟器
     */
    public static boolean isSimulator() {
        return Q1Sdk.sharedInstance().isSimulator();
    }

    public static int getIdAuth() {
        // Returns the core's id-auth value as is.
        return Q1Sdk.sharedInstance().getIdAuth();
    }

    /**
     * 上报统一事件
     *
     * @param eventName
     * @param jsonData
     */
    public static void trackEvent(String eventName, String jsonData) {
        // Sends any event name together with a JSON string body; the string is not parsed or
        // checked in this class.
        Reporter.getInstance().track(eventName, jsonData);
    }

    /**
     * 启动事件
     *
     * @param eventParams
     */
    public static void trackStartEvent(EventParams eventParams) {
        // This method and the track methods below each forward their EventParams to the Reporter
        // method of the matching name.
        Reporter.getInstance().trackStartEvent(eventParams);
    }

    /**
     * Sdk登录
     *
     * @param eventParams
     */
    public static void trackSdkLogin(EventParams eventParams) {
        Reporter.getInstance().trackSdkLogin(eventParams);
    }

    /**
     * Sdk登录失败
     *
     * @param eventParams
     */
    public static void trackSdkLoginError(EventParams eventParams) {
        Reporter.getInstance().trackSdkLoginError(eventParams);
    }

    /**
     * 登录用户账号
     *
     * @param eventParams
     */
    public static void trackUserLogin(EventParams eventParams) {
        Reporter.getInstance().trackUserLogin(eventParams);
    }

    /**
     * 登录用户账号失败
     *
     * @param eventParams
     */
    public static void trackUserLoginError(EventParams eventParams) {
        Reporter.getInstance().trackUserLoginError(eventParams);
    }

    /**
     * 选择服务器
     *
     * @param eventParams
     */
    public static void trackSelectServer(EventParams eventParams) {
        Reporter.getInstance().trackSelectServer(eventParams);
    }

    /**
     * 角色登录
     *
     * @param eventParams
     */
    public static void trackRoleLogin(EventParams eventParams) {
        Reporter.getInstance().trackRoleLogin(eventParams);
    }

    /**
     * 角色登录失败
     *
     * @param eventParams
     */
    public static void trackRoleLoginError(EventParams eventParams) {
        Reporter.getInstance().trackRoleLoginError(eventParams);
    }

    /**
     * 等级提升
     *
     * @param eventParams
     */
    public static void trackLevelUp(EventParams eventParams) {
        Reporter.getInstance().trackLevelUp(eventParams);
    }

    /**
     * 创建角色
     *
     * @param eventParams
     */
    public static void trackCreateRole(EventParams eventParams) {
        Reporter.getInstance().trackCreateRole(eventParams);
    }

    /**
     * 支付开始事件
     *
     * @param eventParams
     */
    public static void trackPayBegin(EventParams eventParams) {
        Reporter.getInstance().trackPayBegin(eventParams);
    }

    /**
     * 支付取消事件
     *
     * @param eventParams
     */
    public static void trackPayCancel(EventParams eventParams) {
        Reporter.getInstance().trackPayCancel(eventParams);
    }

    /**
     * 支付失败事件
     *
     * @param eventParams
     */
    public static void trackPayError(EventParams eventParams) {
        Reporter.getInstance().trackPayError(eventParams);
    }

    /**
     * 支付结束事件
     *
     * @param eventParams
     */
    public static void trackPayEnd(EventParams eventParams) {
        Reporter.getInstance().trackPayEnd(eventParams);
    }

    /**
     * 更新事件开始
     *
     * @param version
     */
    public static void trackUpdateBegin(String version) {
        // The three update events carry only a version string instead of EventParams.
        Reporter.getInstance().trackUpdateBegin(version);
    }

    /**
     * 更新事件失败
     *
     * @param version
     */
    public static void trackUpdateError(String version) {
        Reporter.getInstance().trackUpdateError(version);
    }

    /**
     * 更新事件结束
     *
     * @param version
     */
    public static void trackUpdateEnd(String version) {
        Reporter.getInstance().trackUpdateEnd(version);
    }

    /**
     * @param eventParams
     */
    public static void trackUserEvent(EventParams eventParams) {
        Reporter.getInstance().trackUserEvent(eventParams);
    }

    public static void setRadidAndRsid(String raid, String rsid) {
        // Forwards both values, in the same order, to Q1Sdk.setRaidAndRsid.
        Q1Sdk.sharedInstance().setRaidAndRsid(raid, rsid);
    }
}
