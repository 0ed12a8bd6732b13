/* Stand-in for the Oasis fusion backend client (not served by any registry): answers init, login, pay order and
   update check from the request on a background thread (no fusion server here). Settings: System properties
   "wzsdk.newest" (newest version code, default: the caller's) and "wzsdk.forced" ("true": forced update). */
package com.oasissdk.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.oasissdk.config.AppConfig;
import com.oasissdk.http.ApiAsyncTask;
import com.oasissdk.http.ApiRequestListener;
import com.oasissdk.model.InitMsg;
import com.oasissdk.model.LoginMessage;
import com.oasissdk.model.UpdateApp;
import com.syrorix.model.Fgpy;

import java.util.UUID;

public class WZSDK {

    private static WZSDK instance;

    public static WZSDK get() {
        if (instance == null) {
            instance = new WZSDK();
        }
        return instance;
    }

    /**
     * The session and token are made from the app id, key and time.
     */
    public ApiAsyncTask startFusionInit(Context context, int appId, String appKey, String verId,
                                        ApiRequestListener listener) {
        return new ApiAsyncTask(() -> {
            String time = now();
            JSONObject answer = new JSONObject();
            answer.put("result", true);
            answer.put("sessid", digest(appId + "|" + time));
            answer.put("token", digest(appId + "|" + appKey + "|" + time));
            answer.put("qq", "");
            answer.put("phone", "");
            return read(answer, InitMsg.class);
        }, listener);
    }

    /**
     * json is the channel account {"uid","session"}; the game token is made from them and the time.
     */
    public ApiAsyncTask startFusionLogin(Context context, int appId, String appKey, String verId, String json,
                                         ApiRequestListener listener) {
        return new ApiAsyncTask(() -> {
            JSONObject account = JSONObject.parseObject(json);
            String uid = account.getString("uid");
            String time = now();
            JSONObject answer = new JSONObject();
            answer.put("result", true);
            answer.put("msg", "success");
            answer.put("uid", uid);
            answer.put("uname", "mi_" + uid);
            answer.put("gametoken", digest(appId + "|" + uid + "|" + account.getString("session") + "|" + time));
            answer.put("time", time);
            return read(answer, LoginMessage.class);
        }, listener);
    }

    /**
     * Opens an order for the bill: paid through the channel (payself "0"), order id made from the bill number.
     */
    public ApiAsyncTask startFusionPay(Context context, int appId, String appKey, String verId, String json,
                                       String billno, String amount, String extrainfo, String serverid,
                                       String istest, String rolename, String rolelevel, String roleid,
                                       ApiRequestListener listener) {
        return new ApiAsyncTask(() -> {
            JSONObject answer = new JSONObject();
            answer.put("result", true);
            answer.put("msg", "success");
            answer.put("payself", "0");
            answer.put("uid", AppConfig.uid);
            answer.put("orderid", "WZ" + digest(appId + "|" + billno));
            answer.put("purl", "");
            return read(answer, Fgpy.class);
        }, listener);
    }

    /**
     * Compares the newest version code with verId (the caller's); "2" is an optional update, "1" a forced one.
     */
    public ApiAsyncTask startUpdateApp(Context context, int appId, String appKey, String verId,
                                       ApiRequestListener listener) {
        return new ApiAsyncTask(() -> {
            String newest = System.getProperty("wzsdk.newest", verId);
            JSONObject answer = new JSONObject();
            answer.put("result", true);
            answer.put("msg", "success");
            answer.put("newversion", Long.parseLong(newest) > Long.parseLong(verId));
            answer.put("updatetype", Boolean.getBoolean("wzsdk.forced") ? "1" : "2");
            answer.put("versionurl", "http://127.0.0.1/oasis/" + appId + "/" + newest + ".apk");
            answer.put("updatecontent", "发现新版本 " + newest);
            return read(answer, UpdateApp.class);
        }, listener);
    }

    /**
     * The answer goes into the model as the client would decode a server reply.
     */
    private static <T> T read(JSONObject answer, Class<T> type) {
        return JSONObject.parseObject(answer.toJSONString(), type, Feature.SupportNonPublicField);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String digest(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes()).toString().replace("-", "");
    }
}
