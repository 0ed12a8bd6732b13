/* Stand-in for the Oasis channel SDK (not served by any registry): fusion init answer (filled by fastjson). */
package com.oasissdk.model;

public class InitMsg {

    private boolean result;
    private String sessid;
    private String token;
    private String qq;
    private String phone;

    public boolean isResult() {
        return result;
    }

    public String getSessid() {
        return sessid;
    }

    public String getToken() {
        return token;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }
}
