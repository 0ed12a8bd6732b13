/*
 * Stores the current game role's details in shared preferences through SpUtils and reads them
 * back: id, server, name, levels and game user id, plus a first-report flag. Readers return
 * defaults when nothing is stored: 1 for the first flag and -1 for server id and both levels.
 * save(EventParams) overwrites only the fields that carry a value, while the single-field save
 * methods write unconditionally.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.common.util.SpUtils;
import com.q1.sdk.entity.EventParams;

public class ReportSpUtils {
    private static final String KEY_ID = "role_id";
    private static final String KEY_SERVER_ID = "server_id";
    private static final String KEY_NAME = "role_name";
    private static final String KEY_LEVEL = "role_level";
    private static final String KEY_VIP_LEVEL = "role_vip_level";
    private static final String KEY_GAME_USER_ID = "game_user_id";
    public static final String KEY_IS_FIRST = "report_is_first";

    public static String id() {
        return SpUtils.getString(KEY_ID);
    }

    public static String name() {
        return SpUtils.getString(KEY_NAME);
    }

    /**
     * Returns 1 until saveFirst stores another value.
     */
    public static int isFirst() {
        return SpUtils.getInt(KEY_IS_FIRST, 1);
    }

    public static int level() {
        return SpUtils.getInt(KEY_LEVEL, -1);
    }

    public static int vipLevel() {
        return SpUtils.getInt(KEY_VIP_LEVEL, -1);
    }

    public static int serverId() {
        return SpUtils.getInt(KEY_SERVER_ID, -1);
    }

    public static String gameUserId() {
        return SpUtils.getString(KEY_GAME_USER_ID);
    }

    public static void saveFirst(int value) {
        SpUtils.putInt(KEY_IS_FIRST, value);
    }

    public static void saveLevel(int value) {
        SpUtils.putInt(KEY_LEVEL, value);
    }

    public static void saveVipLevel(int value) {
        SpUtils.putInt(KEY_VIP_LEVEL, value);
    }

    public static void saveServerId(int value) {
        SpUtils.putInt(KEY_SERVER_ID, value);
    }

    public static void saveRoleName(String value) {
        SpUtils.putString(KEY_NAME, value);
    }

    /**
     * Non-empty strings and positive ints replace stored values. Empty strings and zero or
     * negative numbers keep what was stored, so a stored server id of 5 stays 5 when an event
     * carries 0.
     */
    public static void save(EventParams eventParams) {
        String id = eventParams.getRoleId();
        if (!TextUtils.isEmpty(id)) {
            SpUtils.putString(KEY_ID, id);
        }

        int serverId = eventParams.getServerId();
        if (serverId > 0) {
            SpUtils.putInt(KEY_SERVER_ID, serverId);
        }

        String name = eventParams.getRoleName();
        if (!TextUtils.isEmpty(name)) {
            SpUtils.putString(KEY_NAME, name);
        }

        int level = eventParams.getRoleLevel();
        if (level > 0) {
            SpUtils.putInt(KEY_LEVEL, level);
        }

        int vipLevel = eventParams.getVipLevel();
        if (vipLevel > 0) {
            SpUtils.putInt(KEY_VIP_LEVEL, vipLevel);
        }

        String userId = eventParams.getGameUserId();
        if (!TextUtils.isEmpty(userId)) {
            SpUtils.putString(KEY_GAME_USER_ID, userId);
        }
    }
}
