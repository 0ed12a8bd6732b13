/*
 * Builds two kinds of report, app start events and role events, signs each and posts it as JSON on
 * a background thread. trackStartEvent combines getPublicProperties with sign, and trackUserEvent
 * combines getRoleParams with signRoleParams. Both then go through putExtra, which packs extra
 * data into a single ExtInfo JSON string. reportAppData queues the upload on the one-thread
 * mExecutor, so reports are sent one at a time, in the order they were queued, and never on the
 * caller's thread. reportAppDataInternal only logs the result; nothing is retried or returned to
 * the caller.
 */
package com.q1.sdk.report.impl;

import android.os.Build;
import android.text.TextUtils;

import bolts.Task;

import com.q1.common.http.entity.HttpResponse;
import com.q1.common.http.helper.HttpHelper;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ReportEntity;
import com.q1.sdk.http.Router;
import com.q1.sdk.report.IBcReporter;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.ReportSpUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BcReporter implements IBcReporter {
    /**
     * Only one worker thread, so uploads run in submission order and never overlap.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();

    /**
     * StartTime is stamped here, and sign later reads it from this same map, so the signature and
     * the sent value always match.
     */
    private Map<String, Object> getPublicProperties() {
        Map<String, Object> params = new HashMap<>();
        params.put("APPID", Q1Utils.getAppId());
        params.put("OS", "Android");
        params.put("MOD", Build.MODEL);
        params.put("VER", Build.VERSION.RELEASE);
        params.put("UUID", Q1Utils.uuid());
        params.put("RADID", Q1Utils.radid());
        params.put("RSID", Q1Utils.rsid());
        params.put("PID", Q1Utils.getPid());
        params.put("StartTime", TimeUtils.getNowTimeStamp());
        params.put("MAC", Q1Utils.getLocalMac());
        params.put("Location", Q1Utils.location());
        params.put("ConnType", Q1Utils.connectionType());
        params.put("oaid", Q1Utils.getOaid());
        params.put("imei1", Q1Utils.imei());
        params.put("android_id", Q1Utils.androidId());
        params.put("ActorID", ReportSpUtils.id());
        return params;
    }

    /**
     * The action is stored under "Action" with a capital A, while start events use lowercase
     * "action"; reportAppDataInternal checks both keys. ExtInfo is added last through putExtra.
     */
    private Map<String, Object> getRoleParams(int serverId, String roleId, String roleName, int level, String playerId, String cmd, String extraInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("APPID", Q1Utils.getAppId());
        params.put("ServerID", serverId);
        params.put("ActorID", roleId);
        params.put("ActorName", roleName);
        params.put("ActorLevel", level);
        params.put("User", playerId);
        params.put("PID", Q1Utils.getPid());
        params.put("IP", Q1Utils.getIpAddress(true));
        params.put("MAC", Q1Utils.getLocalMac());
        params.put("UUID", Q1Utils.uuid());
        params.put("RADID", Q1Utils.radid());
        params.put("RSID", Q1Utils.rsid());
        params.put("LoginTime", TimeUtils.getNowTimeStamp());
        params.put("Action", cmd);
        putExtra(params, extraInfo);
        return params;
    }

    /**
     * Produces an ExtInfo that holds only the fixed fields, with no caller-supplied pairs.
     */
    private void putExtra(Map<String, Object> params) {
        putExtra(params, null);
    }

    /**
     * Parses "key=value" pairs separated by ';' into a JSON object, e.g. "a=1;b=2" gives
     * {"a":"1","b":"2"}. An entry without exactly one '=' is dropped, such as "c", "a=" or
     * "d=1=2". A repeated key keeps its last value. The fixed fields are written after the pairs,
     * so they overwrite a caller key with the same name. If a JSONException occurs, ExtInfo is
     * still set to whatever was built so far.
     */
    private void putExtra(Map<String, Object> params, String extraInfo) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(extraInfo)) {
                String[] infos = extraInfo.split(";");
                for (String info : infos) {
                    if (info != null) {
                        String[] arr = info.split("=");
                        if (arr.length == 2) {
                            String key = arr[0];
                            String value = arr[1];
                            if (key != null && value != null) {
                                json.put(key, value);
                            }
                        }
                    }
                }
            }
            // 所有的上报都添加这几个字段
            json.put("sdkver", Q1Utils.getVersion());
            json.put("_androidid", Q1Utils.androidId());
            json.put("userId", Q1Utils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ExtInfo is sent as a JSON string inside the payload, not as a nested object.
        params.put("ExtInfo", json.toString());
    }

    /**
     * Only the keys that sign reads are signed, so action and ExtInfo are not covered by the
     * signature. For onCreate the stored start count is prefixed, e.g. a count of 3 with extra
     * "x=1" gives "startNum=3;x=1". A null extra is appended as the text "null", which has no '='
     * and is therefore dropped.
     */
    @Override
    public void trackStartEvent(final EventParams params) {
        Map<String, Object> appData = getPublicProperties();
        String action = params.getAction();
        appData.put("action", action);
        String sign = sign(appData);
        appData.put("Sign", sign);

        StringBuilder extra = new StringBuilder();
        if ("onCreate".equals(action)) {
            extra.append("startNum=" + Q1SpUtils.getStartNum() + ";");
        }
        extra.append(params.getExtra());
        putExtra(appData, extra.toString());
        reportAppData(Router.Cmd.LOG_START, appData);

        // Runs for every action, not only onCreate, and after queuing, so the reported startNum is
        // the count before this start.
        Q1SpUtils.incrementStartNum();
    }

    @Override
    public void trackUserEvent(EventParams params) {
        Map<String, Object> appData = getRoleParams(params.getServerId(),
                params.getRoleId(),
                params.getRoleName(),
                params.getRoleLevel(),
                params.getUserId(),
                params.getAction(),
                params.getExtra());

        // The action must be non-null here. The role-login flag is set before the upload is even
        // queued, whatever its outcome.
        if (params.getAction().equals("login")) {
            Q1Sdk.sharedInstance().setRoleLogin(true);
        }

        String sign = signRoleParams(appData);
        appData.put("Sign", sign);
        reportAppData(Router.Cmd.LOG_LOGIN, appData);
    }

    /**
     * Task.call captures any exception thrown by the callable in the returned Task, which is
     * discarded, so upload failures never reach the caller.
     */
    private void reportAppData(final Router.Cmd cmd, final Map<String, Object> params) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String url = Router.makeUrl(cmd);
                reportAppDataInternal(url, params);
                return null;
            }
        }, mExecutor);
    }

    /**
     * A report counts as successful only when the HTTP status is 200 and the parsed body's code is
     * 1; any other result just logs a failure line with the action.
     */
    private void reportAppDataInternal(String url, Map<String, Object> params) {
        Object action;
        if (params.containsKey("action")) {
            action = params.get("action");
        } else {
            action = params.get("Action");
        }
        HttpResponse resp = HttpHelper.getInstance().request(url, params, "postJson");
        Q1LogUtils.d("url: " + url);
        Q1LogUtils.d("params: " + GsonUtils.toJson(params));
        Q1LogUtils.d("response: " + resp.getBody());
        if (resp.getCode() == 200) {
            ReportEntity entity = GsonUtils.toBean(resp.getBody(), ReportEntity.class);
            if (entity.getCode() == 1) {
                Q1LogUtils.d("上报成功, " + action );
            } else {
                Q1LogUtils.d("上报失败, " + resp.getCode() + " , " + action);
            }
        } else {
            Q1LogUtils.d("上报失败, " + resp.getCode() + " , " + action);
        }

    }

    /**
     * MD5 of ten fields plus the app log key joined by '_' in this fixed order (PID, APPID, OS,
     * MOD, VER, MAC, UUID, RADID, RSID, StartTime, key); the receiver must use the same order. A
     * missing key is joined as the text "null".
     */
    private static String sign(Map<String, Object> params) {
        Object pid = params.get("PID");
        Object appId = params.get("APPID");
        Object os = params.get("OS");
        Object mod = params.get("MOD");
        Object ver = params.get("VER");
        Object mac = params.get("MAC");
        Object uuid = params.get("UUID");
        Object radid = params.get("RADID");
        Object rsid = params.get("RSID");
        Object startTime = params.get("StartTime");
        String appKey = Q1Utils.appLogKey();

        return DigestUtils.getMD5(TextUtils.join("_", new Object[]{
                pid,
                appId,
                os,
                mod,
                ver,
                mac,
                uuid,
                radid,
                rsid,
                startTime,
                appKey,
        }));
    }

    /**
     * The role signature covers ServerID and LoginTime but not ActorID, ActorName or ActorLevel,
     * so those can change without affecting the hash.
     */
    private static String signRoleParams(Map<String, Object> params) {
        Object appId = params.get("APPID");
        Object mac = params.get("MAC");
        Object uuid = params.get("UUID");
        Object radid = params.get("RADID");
        Object rsid = params.get("RSID");
        Object loginTime = params.get("LoginTime");
        Object serverId = params.get("ServerID");
        String appKey = Q1Utils.appLogKey();

        return DigestUtils.getMD5(TextUtils.join("_", new Object[]{
                appId,
                mac,
                uuid,
                radid,
                rsid,
                loginTime,
                serverId,
                appKey
        }));
    }
}
