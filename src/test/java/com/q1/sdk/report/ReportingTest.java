package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.SdkConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AccountServer;
import testutil.Env;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    private AccountServer server;
    private final List<JSONObject> sensors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Env.accountServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Q1PlatformSDK.init(activity, new SdkConfig.Builder().build());
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            public void trackEvent(JSONObject event) { sensors.add(event); }
            public void login() { }
            public void logout() { }
            public void identify() { }
            public void resetAnonymousId() { }
        });
    }

    @Test
    public void explore() throws Exception {
        com.q1.sdk.ReportDataHelper.login(42, 9, "hero", 10, 2, 3);
        com.q1.sdk.ReportDataHelper.createRole(3, "s3", 9, "hero", 10, 2, 600, 42, "u9");
        com.q1.sdk.ReportDataHelper.levelUp(11);
        com.q1.sdk.ReportDataHelper.vipLevelUp(3);
        com.q1.sdk.ReportDataHelper.updateName("hero2");
        com.q1.sdk.ReportDataHelper.profileAppend("tags", "x");
        Env.settle(1500);
        System.out.println("LOGINID " + SensorsDataAPI.sharedInstance().getLoginId());
        for (JSONObject o : sensors) System.out.println("SENSORS " + o);
        for (JSONObject o : ThinkingAnalyticsSDK.EVENTS) System.out.println("THINK " + o);
        
    }
}
