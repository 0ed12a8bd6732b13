/*
 * Checks two paths of Q1PlatformSDK.pay against the AccountServer from Env. In the normal path,
 * pay starts WebActivity for result with a pay URL built from the order, and closing that page
 * sends RESULT_PAYMENT_FINISH to the game callback. After a guest login, the same call shows
 * GuestHintDialog and starts no Activity. AccountFlowTest.Game is the SdkConfig callback and
 * collects login and payment results, which the tests poll for with Env.waitUntil.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.q1.sdk.callback.DefaultLoginCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.constant.CommResultCode;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.ui.GuestHintDialog;
import com.q1.sdk.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountServer;
import testutil.Env;

@RunWith(RobolectricTestRunner.class)
public class SdkPayTest {
    private AccountServer server;
    private Activity activity;
    private final AccountFlowTest.Game game = new AccountFlowTest.Game();

    @Before
    public void setUp() throws Exception {
        server = Env.accountServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Q1PlatformSDK.init(activity, new SdkConfig.Builder().callback(game).build());
    }

    /**
     * A fixed order whose fields appear in the pay URL in this order: UserID, money, GameID,
     * serverid, OrderItem, OrderNO and OrderSign.
     */
    private static PayParams order() {
        PayParams params = new PayParams();
        params.userId = "10042";
        params.serverId = 3;
        params.orderNo = "NO20240501";
        params.orderItem = "gem60";
        params.money = "6.00";
        params.orderSign = "sig01";
        return params;
    }

    /** Pay → the pay page for the order opens → closed → onPaymentCallback with RESULT_PAYMENT_FINISH. */
    @Test
    public void payPageResultReachesCallback() {
        Q1PlatformSDK.pay(order());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        String url = started.intent.getStringExtra(CommConstants.KEY_PAY_URL);
        // The prefix stops at uuid= because the uuid value depends on the device. pid, os and
        // gamename come after it and are checked separately.
        assertTrue(url, url.startsWith(server.getBaseUrl()
                + "?UserID=10042&money=6.00&GameID=1001&serverid=3&OrderItem=gem60&OrderNO=NO20240501&OrderSign=sig01&uuid="));
        assertTrue(url, url.contains("&pid=20&os=Android&gamename="));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
        // Clicking the second child of the page root closes the page, after which it must be
        // finishing with a result.
        root.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
        // The page's result code and intent are forwarded to onActivityResult with the original
        // request code, as a game would do from its own Activity.
        Q1PlatformSDK.onActivityResult(started.requestCode, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        Env.waitUntil(() -> !game.payments.isEmpty());
        assertEquals(CommResultCode.RESULT_PAYMENT_FINISH, game.payments.get(0).getResult());
    }

    /** A guest who pays is sent to the binding hint instead of the pay page. */
    @Test
    public void guestPayGoesToBindingHint() {
        HttpHelper.guestLogin(new DefaultLoginCallback());
        Env.waitUntil(() -> !game.logins.isEmpty());
        // The guest login must end with result 0, and its message becomes the assertion text if it
        // does not.
        assertEquals(game.logins.get(0).getMessage(), 0, game.logins.get(0).getResult());
        assertTrue(ObjectPoolController.getUserService().isVisitor());
        // Idling the main looper runs the UI work posted by the login, so any dialog the login
        // shows is already counted in before.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        Q1PlatformSDK.pay(order());
        // The test waits for a dialog newer than before, then requires it to be a showing
        // GuestHintDialog.
        Env.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuestHintDialog && ShadowDialog.getLatestDialog().isShowing());
        // A null next started activity shows the pay page was never opened.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
