package com.q1.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.ui.AccountLoginWayDialog;
import com.q1.sdk.ui.PrivacyPolicyDialog;
import com.q1.sdk.ui.SecurityUpgradeDialog;
import com.q1.sdk.widget.LineEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AccountServer;
import testutil.Env;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    private AccountServer server;
    private final List<LoginResult> logins = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Env.accountServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Q1PlatformSDK.init(activity, new SdkConfig.Builder().callback(new Q1Callback() {
            @Override
            public void onLoginCallback(LoginResult result) {
                logins.add(result);
            }

            @Override
            public void onPaymentCallback(PaymentResult result) {
            }

            @Override
            public void onAuthCallback(AuthResult result) {
            }

            @Override
            public void onBindingCallback(BindingResult result) {
            }
        }).build());
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        Env.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static void type(Dialog d, int id, String text) {
        ((LineEditText) d.findViewById(id)).setText(text);
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    private AccountServer.Account account(String name, String password) {
        AccountServer.Account a = new AccountServer.Account();
        a.account = name;
        a.password = password;
        a.userId = String.valueOf(50000 + server.accounts.size());
        server.accounts.put(name, a);
        return a;
    }

    /** A6: login() → privacy → login screen → account + password → callback 0 with the user. */
    @Test
    public void accountLogin() {
        AccountServer.Account a = account("player01", "secret01");
        Q1PlatformSDK.login();
        click(shown(PrivacyPolicyDialog.class), R.id.btn_agree);
        AccountLoginWayDialog login = shown(AccountLoginWayDialog.class);
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, "player01");
        ((com.q1.sdk.widget.PasswordEditText) login.findViewById(R.id.edit_password)).getPasswordEt().setText("secret01");
        click(login, R.id.btn_login);
        Env.waitUntil(() -> !logins.isEmpty());
        System.out.println("MSG " + logins.get(0).getMessage()); for (AccountServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.path + " " + r.body);
        assertEquals(0, logins.get(0).getResult());
        assertEquals(a.userId, logins.get(0).getUserInfo().getUserId());
        shown(SecurityUpgradeDialog.class);
    }
}
