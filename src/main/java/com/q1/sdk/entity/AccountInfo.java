package com.q1.sdk.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * <p>Describe: 本机登录过的账号列表</p>
 */
public class AccountInfo implements Serializable {
    /**
     * A set keyed by username. HashSet.add keeps the stored entry when the username is already
     * there, so a newer time or password is not saved unless the old entry is removed first.
     */
    private Set<Account> mAccountList = new HashSet<>();

    /**
     * Returns the live set, so changes to it change this object.
     */
    public Set<Account> getAccountList() {
        return mAccountList;
    }

    /**
     * One saved account. Two entries with the same username are the same account.
     */
    public static class Account implements Serializable {
        private String mUsername;
        private String mPassword;
        /**
         * Last login time, "yyyy-MM-dd HH:mm:ss" (TimeUtils.format), so string order is time order.
         */
        private String mTime;

        public String getUsername() {
            return mUsername;
        }

        public void setUsername(String username) {
            mUsername = username;
        }

        public void setPassword(String password) {
            mPassword = password;
        }

        public String getTime() {
            return mTime;
        }

        public void setTime(String time) {
            mTime = time;
        }

        @Override
        public boolean equals(Object o) {
            // Only the username is compared, so entries that differ in password or time are equal.
            // Two null usernames are also equal.
            return o instanceof Account && Objects.equals(mUsername, ((Account) o).mUsername);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(mUsername);
        }
    }
}
