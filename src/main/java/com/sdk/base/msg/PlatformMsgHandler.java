/*
 * Per-tag handler base. It dispatches an incoming H5 message on its funcname to one of eight
 * methods, and sends replies back through the bound BaseSdkInterface. Six of those methods are
 * abstract; trackCreateRole and trackCustomEvent do nothing unless overridden. setSdkInterface has
 * to run before sendMessageToH5, and BaseSdkInterface.addHandler does this at registration.
 */
package com.sdk.base.msg;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.sdk.base.BaseSdkInterface;
import com.sdk.utils.MyLogUtils;

/**
 * 处理一个 tag 下的 H5 消息。
 * 收：按消息里的 "funcname" 调同名方法(login/logout/pay/dataReport/idAuth/setPurchase/
 * trackCreateRole/trackCustomEvent)，整条消息作为参数；未知的 funcname 只打日志。
 * 发：sendMessageToH5 回给 H5 的消息为 {"tag":getTag(), "nativeCall":id, "data":data}。
 */
public abstract class PlatformMsgHandler<T extends BaseSdkInterface> {
    private static final String TAG = "PlatformMsgHandler";
    private T sdkInterface;

    public void setSdkInterface(T sdkInterface) {
        this.sdkInterface = sdkInterface;
    }

    protected T getSdkInterface() {
        return sdkInterface;
    }

    protected abstract Context getMainActivity();

    public abstract String getTag();

    protected abstract void login(JSONObject jsonObject);

    protected abstract void logout(JSONObject jsonObject);

    protected abstract void pay(JSONObject jsonObject);

    protected abstract void dataReport(JSONObject jsonObject);

    protected abstract void idAuth(JSONObject jsonObject);

    protected abstract void setPurchase(JSONObject jsonObject);

    protected void trackCreateRole(JSONObject jsonObject) {
    }

    protected void trackCustomEvent(JSONObject jsonObject) {
    }

    /**
     * The id is used here only in the unknown-funcname log line.
     */
    public void onReceiveH5Msg(int id, JSONObject jsonObject) {
        // String.valueOf turns a missing funcname into "null", so the switch never receives null
        // and such messages fall to the default branch.
        String funcname = String.valueOf(jsonObject.getString("funcname"));
        switch (funcname) {
            case "login":
                login(jsonObject);
                break;
            case "logout":
                logout(jsonObject);
                break;
            case "pay":
                pay(jsonObject);
                break;
            case "dataReport":
                dataReport(jsonObject);
                break;
            case "idAuth":
                idAuth(jsonObject);
                break;
            case "setPurchase":
                setPurchase(jsonObject);
                break;
            case "trackCreateRole":
                trackCreateRole(jsonObject);
                break;
            case "trackCustomEvent":
                trackCustomEvent(jsonObject);
                break;
            default:
                MyLogUtils.e(TAG, "unknown funcname:" + funcname + " id:" + id);
                break;
        }
    }

    public void sendMessageToH5(int id, JSONObject data) {
        JSONObject obj = new JSONObject();
        obj.put("tag", getTag());
        // Echoes the id from the request so H5 can pair this reply with its call; for example, id
        // 7 in gives nativeCall 7 out.
        obj.put("nativeCall", id);
        obj.put("data", data);
        getSdkInterface().CallBackToJS(obj);
    }
}
