/* Stand-in for the Oasis channel SDK (not served by any registry): fusion update-check answer (filled by
   fastjson). */
package com.oasissdk.model;

public class UpdateApp {

    private boolean result;
    private String msg;
    private Boolean newversion;
    private String updatetype;
    private String versionurl;
    private String updatecontent;

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getNewversion() {
        return newversion;
    }

    public String getUpdatetype() {
        return updatetype;
    }

    public String getVersionurl() {
        return versionurl;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }
}
