/*
 * Holds the parameters of one event report: the action, a free-form extra, user and game user ids,
 * role id, name and level, server id and name, VIP level and total revenue. Instances are
 * assembled through the nested Builder, which writes straight into the private fields of one
 * EventParams; afterwards only the action has a public setter. Unset int fields stay 0 and unset
 * strings stay null.
 */
package com.q1.sdk.entity;

/**
 * 事件上报参数，用 Builder 创建
 */
public class EventParams {
    private String mAction;
    private String mExtra;
    private String mUserId;
    private String mRoleId;
    private String mRoleName;
    private int mServerId;
    private String mServerName;
    private int mRoleLevel;
    private int mVipLevel;
    private int mTotalRevenue;
    private String mGameUserId;

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public String getExtra() {
        return mExtra;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public int getServerId() {
        return mServerId;
    }

    public String getServerName() {
        return mServerName;
    }

    public int getRoleLevel() {
        return mRoleLevel;
    }

    public int getVipLevel() {
        return mVipLevel;
    }

    public int getTotalRevenue() {
        return mTotalRevenue;
    }

    public String getGameUserId() {
        return mGameUserId;
    }

    /**
     * Each method returns this so calls chain, and the same instance is filled in place, so
     * setters may run in any order and a later call overwrites an earlier one.
     */
    public static class Builder {
        private EventParams mParams = new EventParams();

        public Builder action(String action) {
            mParams.mAction = action;
            return this;
        }

        public Builder extra(String extra) {
            mParams.mExtra = extra;
            return this;
        }

        public Builder userId(String userId) {
            mParams.mUserId = userId;
            return this;
        }

        public Builder roleId(String roleId) {
            mParams.mRoleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            mParams.mRoleName = roleName;
            return this;
        }

        public Builder serverId(int serverId) {
            mParams.mServerId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            mParams.mServerName = serverName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            mParams.mRoleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            mParams.mVipLevel = vipLevel;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            mParams.mTotalRevenue = totalRevenue;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            mParams.mGameUserId = gameUserId;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so a setter called after build still
         * changes the object already returned, and building twice yields the same object.
         */
        public EventParams build() {
            return mParams;
        }
    }
}
