/* Stand-in for the Oasis channel SDK (not served by any registry): the game's pay request. */
package com.oasissdk.model;

public class PaymentInfo {

    private int appid;
    private String appKey;
    private String agent;
    private String amount;
    private String billno;
    private String extrainfo;
    private String subject;
    private String istest;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String serverid;
    private String uid;

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIstest() {
        return istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
