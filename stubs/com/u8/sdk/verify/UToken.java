/* Stand-in for the U8 aggregator framework (not served by any registry): the login check result. */
package com.u8.sdk.verify;

public class UToken {

    private final int userID;
    private final String sdkUserID;
    private final String sdkUsername;
    private final String username;
    private final String token;
    private final long timestamp;

    public UToken(int userID, String sdkUserID, String sdkUsername, String username, String token, long timestamp) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.sdkUsername = sdkUsername;
        this.username = username;
        this.token = token;
        this.timestamp = timestamp;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
