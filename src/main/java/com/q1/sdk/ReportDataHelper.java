package com.q1.sdk;

import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.utils.ReportSpUtils;

public class ReportDataHelper {
    public static final String TAG = "ReportDataHelper";

    /**
     * 自定义事件上报
     *
     * @param eventName
     * @param jsonData
     */
    public static void track(String eventName, String jsonData) {
        Reporter.getInstance().track(eventName, jsonData);
    }

    /**
     * 登录游戏
     *
     * @param playerId
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param vipLevel
     * @param serverId
     */
    public static void login(int playerId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        // The int ids are turned into strings by concatenation; for example, roleId 1024 becomes
        // "1024".
        EventParams eventParams = new EventParams.Builder()
                .serverId(serverId)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(playerId + "")
                .build();
        //可以在本地缓存此数据
        ReportSpUtils.save(eventParams);
        // The cached copy is saved before the report, so the stored role data is in place even if
        // reporting fails later.
        Reporter.getInstance().roleLogin(eventParams);
    }

    /**
     * 创建角色
     *
     * @param serverId
     * @param serverName
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param vipLevel
     * @param totalRevenue
     * @param playerId
     * @param userId
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int playerId, String userId) {
        // The int ids become strings here too, while serverId stays an int.
        EventParams eventParams = new EventParams.Builder()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(playerId + "")
                .userId(userId)
                .build();
        //可以在本地缓存此数据
        ReportSpUtils.save(eventParams);
        // The role data is saved to local cache before the create-role event is sent.
        Reporter.getInstance().createRole(eventParams);
    }

    /**
     * 升级
     *
     * @param level
     */
    public static void levelUp(int level) {
        // The event is sent first and then the cached level is updated. A later cached login event
        // can therefore carry the new level.
        Reporter.getInstance().levelUp(level);
        ReportSpUtils.saveLevel(level);
    }

    /**
     * VIP升级
     *
     * @param level
     */
    public static void vipLevelUp(int level) {
        // As in levelUp, the event is sent first and then the cached VIP level is updated.
        Reporter.getInstance().vipLevelUp(level);
        ReportSpUtils.saveVipLevel(level);
    }

    /**
     * 修改游戏角色名字
     *
     * @param roleName
     */
    public static void updateName(String roleName) {
        Reporter.getInstance().updateName(roleName);
        // The cached role name is updated after the report so that later cached events use the new
        // name.
        ReportSpUtils.saveRoleName(roleName);
    }

    /**
     * 更新充值总额
     *
     * @param amount
     */
    public static void updateTotalRevenue(long amount) {
        // The amount is a long here, but createRole takes totalRevenue as an int.
        Reporter.getInstance().updateTotalRevenue(amount);
    }

    /**
     * 注册Super属性
     *
     * @param jsonData
     */
    public static void registerSuperProperties(String jsonData) {
        Reporter.getInstance().registerSuperProperties(jsonData);
    }

    /**
     * 清除SuperProperties属性
     */
    public static void clearSuperProperties() {
        Reporter.getInstance().clearSuperProperties();
    }

    /**
     * 设置用户标签属性-String
     *
     * @param key
     * @param value
     */
    public static void profileSet(String key, String value) {
        Reporter.getInstance().profileSet(key, value);
    }

    /**
     * 设置用户标签属性-long
     *
     * @param key
     * @param value
     */
    public static void profileSet(String key, long value) {
        Reporter.getInstance().profileSet(key, value);
    }

    /**
     * 设置用户标签属性-double
     *
     * @param key
     * @param value
     */
    public static void profileSet(String key, double value) {
        Reporter.getInstance().profileSet(key, value);
    }

    /**
     * 设置用户标签属性-boolean
     *
     * @param key
     * @param value
     */
    public static void profileSet(String key, boolean value) {
        Reporter.getInstance().profileSet(key, value);
    }

    /**
     * 设置用户标签属性-jsonData
     *
     * @param jsonData
     */
    public static void profileSet(String jsonData) {
        Reporter.getInstance().profileSet(jsonData);
    }

    /**
     * 设置用户标签属性-String
     *
     * @param key
     * @param value
     */
    public static void profileSetOnce(String key, String value) {
        // The Once variants go to profileSetOnce on the reporter, which is separate from
        // profileSet.
        Reporter.getInstance().profileSetOnce(key, value);
    }

    /**
     * 设置用户标签属性-long
     *
     * @param key
     * @param value
     */
    public static void profileSetOnce(String key, long value) {
        Reporter.getInstance().profileSetOnce(key, value);
    }

    /**
     * 设置用户标签属性-double
     *
     * @param key
     * @param value
     */
    public static void profileSetOnce(String key, double value) {
        Reporter.getInstance().profileSetOnce(key, value);
    }

    /**
     * 设置用户标签属性-boolean
     *
     * @param key
     * @param value
     */
    public static void profileSetOnce(String key, boolean value) {
        Reporter.getInstance().profileSetOnce(key, value);
    }

    /**
     * 设置用户标签属性-jsonData
     *
     * @param jsonData
     */
    public static void profileSetOnce(String jsonData) {
        Reporter.getInstance().profileSetOnce(jsonData);
    }

    /**
     * 增加用户属性-long
     *
     * @param key
     * @param value
     */
    public static void profileIncrement(String key, long value) {
        Reporter.getInstance().profileIncrement(key, value);
    }


    /**
     * 添加用户属性Array
     *
     * @param key
     * @param value
     */
    public static void profileAppend(String key, String value) {
        Reporter.getInstance().profileAppend(key, value);
    }

}
