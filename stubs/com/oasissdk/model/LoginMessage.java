/* Stand-in for the Oasis channel SDK (not served by any registry): fusion login answer (filled by fastjson). */
package com.oasissdk.model;

public class LoginMessage {

    private boolean result;
    private String msg;
    private String uid;
    private String uname;
    private String gametoken;
    private String time;
    private String userurl;
    private String orderurl;

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getTime() {
        return time;
    }

    public String getUserurl() {
        return userurl;
    }

    public String getOrderurl() {
        return orderurl;
    }
}
