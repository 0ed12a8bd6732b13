/*
 * Carries one logged-in account's details as a serializable bean, with primitive flags for
 * visitor, mobile binding, password and new-user state plus string fields for name, session, id
 * and related data. Two pairs of setters write the same field, so either name can be used. The
 * fixed serialVersionUID keeps serialized instances readable across class changes as long as it is
 * left unchanged.
 */
package com.q1.sdk.entity;

import java.io.Serializable;

/**
 * <p>Describe: 用户登录信息</p>
 */

public class UserInfo implements Serializable {
    /**
     * Java checks this value on deserialization; changing it makes instances written earlier fail
     * to load with an InvalidClassException.
     */
    private static final long serialVersionUID = -3255497508711877075L;

    private boolean mVisitor;
    private boolean mIsBindMobile;
    private boolean mIsPassWord;
    /**
     * mReadNameStatus and mNoneKid are plain ints with no range check; a new instance holds 0 in
     * both until set.
     */
    private int mReadNameStatus;
    private int mNoneKid;
    private String mUserName;
    private String mSession;
    private String mUserId;
    private String mOpenInfo;
    private String mExtra;
    private String mMobileNumber;
    private boolean mIsNewUser;

    /**
     * Static accessor for the constant above; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public boolean isNewUser() {
        return mIsNewUser;
    }

    public void setNewUser(boolean newUser) {
        mIsNewUser = newUser;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    public boolean isPassWord() {
        return mIsPassWord;
    }

    /**
     * Same effect as setPassWord below: both assign mIsPassWord, so calling both leaves whichever
     * ran last.
     */
    public void setIsPassWord(boolean mIsPassWord) {
        this.mIsPassWord = mIsPassWord;
    }

    public void setPassWord(boolean passWord) {
        mIsPassWord = passWord;
    }

    public String getOpenInfo() {
        return mOpenInfo;
    }

    public void setOpenInfo(String openInfo) {
        mOpenInfo = openInfo;
    }

    public boolean isVisitor() {
        return mVisitor;
    }

    public void setVisitor(boolean visitor) {
        mVisitor = visitor;
    }

    public boolean isBindMobile() {
        return mIsBindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        mIsBindMobile = bindMobile;
    }

    public int getReadNameStatus() {
        return mReadNameStatus;
    }

    public void setReadNameStatus(int readNameStatus) {
        mReadNameStatus = readNameStatus;
    }

    public int getNoneKid() {
        return mNoneKid;
    }

    public void setNoneKid(int noneKid) {
        mNoneKid = noneKid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getSession() {
        return mSession;
    }

    public void setSession(String session) {
        mSession = session;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Second entry point for mIsBindMobile alongside setBindMobile; the two are interchangeable.
     */
    public void setIsBindMobile(boolean isBindMobile) {
        this.mIsBindMobile = isBindMobile;
    }

    @Override
    public String toString() {
        // Omits mMobileNumber and mIsNewUser, so those two fields never show in this text, while
        // the session string is printed in full.
        return "UserInfo{" +
                "mVisitor=" + mVisitor +
                ", mIsBindMobile=" + mIsBindMobile +
                ", mIsPassWord=" + mIsPassWord +
                ", mReadNameStatus=" + mReadNameStatus +
                ", mNoneKid=" + mNoneKid +
                ", mUserName='" + mUserName + '\'' +
                ", mSession='" + mSession + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mOpenInfo='" + mOpenInfo + '\'' +
                ", mExtra='" + mExtra + '\'' +
                '}';
    }
}
