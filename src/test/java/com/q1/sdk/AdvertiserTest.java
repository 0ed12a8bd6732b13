/*
 * Checks under Robolectric that application startup initialises the five advertising SDK classes
 * with fixed ids, and that Advertiser's login, register, purchase and lifecycle calls then reach
 * each of them. Each SDK class records its calls as strings in a static CALLS list. The test
 * therefore checks the init entries first, clears all five lists, and compares the exact call
 * sequences that the Advertiser calls produce.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import demo.xkl.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class AdvertiserTest {

    /** The app starts the five ad SDKs with its manifest ids; each broadcast reaches them with the computed values. */
    @Test
    public void appStartsAdSdksAndBroadcastsReachThem() {
        // The init entries checked next are already in CALLS before the test calls anything, so
        // they come from the application that the runner created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(AppLog.CALLS.contains("AppLog.init(200001, toutiao)"));
        assertTrue(GDTAction.CALLS.contains("GDTAction.init(300001, tencentsecret)"));
        assertTrue(BaiduAction.CALLS.contains("BaiduAction.init(400001, baidusecret)"));
        assertTrue(TurboAgent.CALLS.contains("TurboAgent.init(500001, oasis, kuaishou, true)"));
        assertTrue(GismSDK.CALLS.contains("GismSDK.init(600001, oasis, 20)"));
        // Without clearing, the init entries would stay at the head of each list, and the
        // exact-sequence assertEquals checks below would fail.
        for (List<String> calls : Arrays.asList(AppLog.CALLS, GDTAction.CALLS, BaiduAction.CALLS, TurboAgent.CALLS, GismSDK.CALLS)) {
            calls.clear();
        }

        Advertiser advertiser = Advertiser.getInstance();
        advertiser.login(true);
        advertiser.register(true);
        // The expected lists below show how each SDK receives the purchase of 6.5. AppLog's
        // purchase event gets 6, GDTAction and BaiduAction get 650 (6.5 × 100) in their JSON, and
        // TurboAgent and GismSDK get 6.5 unchanged.
        advertiser.purchase(6.5);
        advertiser.onPause();
        advertiser.onResume();

        assertEquals(Arrays.asList("GameReportHelper.onEventRegister(sdkLogin, true)",
                "GameReportHelper.onEventRegister(sdkRegister, true)",
                "GameReportHelper.onEventPurchase(, , , 1, , ¥, true, 6)", "AppLog.onPause()", "AppLog.onResume()"),
                AppLog.CALLS);
        // Login reaches GDT through ActionUtils.onLogin rather than logAction. onResume shows up
        // as START_APP, while onPause leaves no GDT entry at all.
        assertEquals(Arrays.asList("ActionUtils.onLogin(sdkLogin, true)",
                "GDTAction.logAction(REGISTER, {\"isSuccess\":true})", "GDTAction.logAction(PURCHASE, {\"value\":650})",
                "GDTAction.logAction(START_APP)"), GDTAction.CALLS);
        assertEquals(Arrays.asList("BaiduAction.logAction(LOGIN, {\"isSuccess\":true})",
                "BaiduAction.logAction(REGISTER, {\"isSuccess\":true})",
                "BaiduAction.logAction(PURCHASE, {\"purchase_money\":650})"), BaiduAction.CALLS);
        // TurboAgent gets no login entry. GismSDK, checked next, gets only the register and pay
        // events and nothing for the lifecycle calls.
        assertEquals(Arrays.asList("TurboAgent.onRegister()", "TurboAgent.onOrderPayed(6.5)", "TurboAgent.onPagePause()",
                "TurboAgent.onPageResume()"), TurboAgent.CALLS);
        assertEquals(Arrays.asList("GismSDK.onEvent(register, isRegisterSuccess=true, registerType=q1sdk)",
                "GismSDK.onEvent(pay, payAmount=6.5, isPaySuccess=true)"), GismSDK.CALLS);
    }
}
