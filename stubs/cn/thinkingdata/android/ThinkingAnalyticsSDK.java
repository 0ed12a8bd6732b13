/* Small working replacement for the ThinkingData analytics SDK (not served by any registry): builds each
 * event / user property change as JSON and POSTs it (application/json) to <url>/sync on a background thread.
 * Event shape: {"#type": "track"|"user_set"|"user_setOnce"|"user_add", "#event_name" (track only),
 * "#app_id", "#account_id", "#time", "properties": {...}}. Super properties go into track events only.
 * Every posted event is kept in EVENTS so a test can read it. */
package cn.thinkingdata.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";

    /** Events posted so far, oldest first. */
    public static final List<JSONObject> EVENTS = Collections.synchronizedList(new ArrayList<JSONObject>());

    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();

    private final String mAppId;
    private final String mUrl;
    private String mAccountId;
    private JSONObject mSuperProperties = new JSONObject();

    private ThinkingAnalyticsSDK(String appId, String url) {
        mAppId = appId;
        mUrl = url;
    }

    /** One instance per app id; null when the context is null or the app id is empty. */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String url) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        ThinkingAnalyticsSDK instance = sInstances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(appId, url);
            sInstances.put(appId, instance);
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        copy(mSuperProperties, all);
        copy(properties, all);
        post("track", eventName, all);
    }

    public void user_set(JSONObject properties) {
        post("user_set", null, properties);
    }

    public void user_setOnce(JSONObject properties) {
        post("user_setOnce", null, properties);
    }

    public void user_add(String key, Number value) {
        JSONObject properties = new JSONObject();
        copyValue(properties, key, value);
        post("user_add", null, properties);
    }

    /** Sets the #account_id of the events that follow. */
    public void login(String accountId) {
        mAccountId = accountId;
    }

    /** Adds to (or overwrites keys of) the properties sent with every track event. */
    public void setSuperProperties(JSONObject properties) {
        copy(properties, mSuperProperties);
    }

    public void clearSuperProperties() {
        mSuperProperties = new JSONObject();
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            copyValue(to, key, from.opt(key));
        }
    }

    private static void copyValue(JSONObject to, String key, Object value) {
        try {
            to.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "bad property " + key, e);
        }
    }

    private void post(String type, String eventName, JSONObject properties) {
        final JSONObject event = new JSONObject();
        try {
            event.put("#type", type);
            if (eventName != null) {
                event.put("#event_name", eventName);
            }
            event.put("#app_id", mAppId);
            event.put("#account_id", mAccountId);
            event.put("#time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
            event.put("properties", properties == null ? new JSONObject() : properties);
        } catch (JSONException e) {
            Log.e(TAG, "event not built", e);
            return;
        }
        EVENTS.add(event);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(mUrl + "/sync").openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    out.write(event.toString().getBytes("UTF-8"));
                    out.close();
                    Log.d(TAG, "posted " + conn.getResponseCode() + ": " + event);
                    conn.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, "post failed: " + event, e);
                }
            }
        }).start();
    }
}
