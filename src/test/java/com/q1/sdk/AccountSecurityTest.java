package com.q1.sdk;

import static com.q1.sdk.AccountFlowTest.account;
import static com.q1.sdk.AccountFlowTest.click;
import static com.q1.sdk.AccountFlowTest.loginAsGuest;
import static com.q1.sdk.AccountFlowTest.loginByPassword;
import static com.q1.sdk.AccountFlowTest.loginScreen;
import static com.q1.sdk.AccountFlowTest.shown;
import static com.q1.sdk.AccountFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.ui.AccountLoginWayDialog;
import com.q1.sdk.ui.AuthenticationDialog;
import com.q1.sdk.ui.BindByCaptchaDialog;
import com.q1.sdk.ui.BindByPasswordDialog;
import com.q1.sdk.ui.BindingAccountDialog;
import com.q1.sdk.ui.GuestHintDialog;
import com.q1.sdk.ui.LoadingDialog;
import com.q1.sdk.ui.ResetPassDialog;
import com.q1.sdk.ui.RetrivePassDialog;
import com.q1.sdk.ui.SecurityUpgradeDialog;
import com.q1.sdk.ui.SettingPassDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.stream.Collectors;

import standin.AccountServer;
import testutil.Env;

/** Binding a guest, bind phone / set password, retrieve password, real-name authentication. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    private AccountServer server;
    private AccountFlowTest.Game game;

    @Before
    public void setUp() throws Exception {
        server = Env.accountServer();
        // Same start as AccountFlowTest: a fresh activity, no session and the current config.
        game = AccountFlowTest.start();
    }

    /** Guest login → binding hint → asks to bind an existing account. */
    private void bindFromGuest(String account) {
        // The guest hint shows only while the config's visitor hint flag is 1, the default that
        // AccountFlowTest restores.
        loginAsGuest(game);
        click(shown(GuestHintDialog.class), R.id.btn_binding_account);
        BindingAccountDialog bind = shown(BindingAccountDialog.class);
        type(bind, R.id.et_account, account);
        click(bind, R.id.btn_binding);
    }

    /** An account without a phone is bound by its password → onBindingCallback code 0. */
    @Test
    public void guestBindsAccountByPassword() throws Exception {
        account("player_a12", "secret01", null);
        bindFromGuest("player_a12");
        // The account has no phone, so the password form is shown.
        BindByPasswordDialog dialog = shown(BindByPasswordDialog.class);
        type(dialog, R.id.edit_pass, "secret01");
        click(dialog, R.id.btn_bind);
        Env.waitUntil(() -> !game.bindings.isEmpty());
        assertEquals(0, game.bindings.get(0).getResult());
        assertEquals("bound to player_a12", game.bindings.get(0).getMessage());
    }

    /**
     * Binding by captcha: the account's phone is shown; after the 60 s countdown a code is asked for the account.
     * A send refused with code 1 (the phone was unbound meanwhile) leaves the screen as it is.
     */
    @Test
    public void guestBindsAccountByCaptcha() throws Exception {
        AccountServer.Account a = account("player_a12c", "secret01", "13800000012");
        bindFromGuest("player_a12c");
        BindByCaptchaDialog dialog = shown(BindByCaptchaDialog.class);
        assertEquals("该绑定账号已绑定手机13800000012，请输入验证码完成验证",
                ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        // Advances the main looper clock by the full 60 s countdown, so the button is clickable
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", ((TextView) dialog.findViewById(R.id.btn_get_code)).getText().toString());

        // Without a phone, the server refuses the send with code 1.
        a.mobile = null;
        // The count is taken so that only dialogs opened by this click are searched.
        int mark = ShadowDialog.getShownDialogs().size();
        click(dialog, R.id.btn_get_code);
        // the request's loading dialog has come and gone: the answer has been handled
        Env.waitUntil(() -> ShadowDialog.getShownDialogs().subList(mark, ShadowDialog.getShownDialogs().size())
                .stream().anyMatch(d -> d instanceof LoadingDialog && !d.isShowing()));
        // nothing of the refused send reaches the screen (no raw server text)
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());
        // For binding, captchas are stored under the account name, not the phone.
        assertNull(server.getCaptcha("player_a12c"));

        // The phone is restored so that the second send is accepted.
        a.mobile = "13800000012";
        click(dialog, R.id.btn_get_code);
        Env.waitUntil(() -> server.getCaptcha("player_a12c") != null);
        type(dialog, R.id.edit_code, server.getCaptcha("player_a12c"));
        click(dialog, R.id.btn_phone_binder);
        Env.waitUntil(() -> !game.bindings.isEmpty());
        assertEquals(0, game.bindings.get(0).getResult());
        assertEquals("bound to player_a12c", game.bindings.get(0).getMessage());
    }

    /** No phone bound → security upgrade → phone + captcha → the server binds it → real-name next. */
    @Test
    public void bindPhoneInSecurityUpgrade() throws Exception {
        AccountServer.Account a = account("player_a13", "secret01", null);
        loginByPassword(game, "player_a13", "secret01");
        SecurityUpgradeDialog dialog = shown(SecurityUpgradeDialog.class);
        type(dialog, R.id.edit_phone, "13800000013");
        click(dialog, R.id.btn_request_code);
        // For a new phone, the captcha is keyed by the number.
        Env.waitUntil(() -> server.getCaptcha("13800000013") != null);
        type(dialog, R.id.edit_code, server.getCaptcha("13800000013"));
        click(dialog, R.id.btn_bind);
        shown(AuthenticationDialog.class);
        // The server saved the phone on the account itself.
        assertEquals("13800000013", a.mobile);
    }

    /** A phone user without a password → set password → the server keeps it → real-name next. */
    @Test
    public void phoneUserSetsPassword() throws Exception {
        // A null password makes the captcha login ask to set one.
        AccountServer.Account a = account("player_a13p", null, "13800000014");
        AccountLoginWayDialog screen = loginScreen(true);
        type(screen, R.id.edit_phone, "13800000014");
        click(screen, R.id.btn_get_code);
        Env.waitUntil(() -> server.getCaptcha("13800000014") != null);
        type(screen, R.id.edit_code, server.getCaptcha("13800000014"));
        click(screen, R.id.btn_login);
        SettingPassDialog dialog = shown(SettingPassDialog.class);
        type(dialog, R.id.edit_pass, "abc12345");
        click(dialog, R.id.btn_commit);
        shown(AuthenticationDialog.class);
        assertEquals("abc12345", a.password);
    }

    /** Forgot password → captcha to the account's phone → check → new password → logged in with it. */
    @Test
    public void retrieveAndResetPassword() throws Exception {
        AccountServer.Account a = account("player_a14", "secret01", "13800000015");
        AccountLoginWayDialog screen = loginScreen(false);
        type(screen, R.id.et_account, "player_a14");
        click(screen, R.id.tv_forget);
        RetrivePassDialog retrieve = shown(RetrivePassDialog.class);
        click(retrieve, R.id.btn_find_get_code);
        // Retrieval captchas are keyed by account name; the account's phone is not typed anywhere.
        Env.waitUntil(() -> server.getCaptcha("player_a14") != null);
        type(retrieve, R.id.edit_code, server.getCaptcha("player_a14"));
        click(retrieve, R.id.btn_phone_login);
        ResetPassDialog reset = shown(ResetPassDialog.class);
        type(reset, R.id.edit_pass, "newpass88");
        click(reset, R.id.btn_commit);
        Env.waitUntil(() -> !game.logins.isEmpty());
        assertEquals(0, game.logins.get(0).getResult());
        assertEquals(a.userId, game.logins.get(0).getUserInfo().getUserId());
        assertEquals("newpass88", a.password);
    }

    /** An account with no phone cannot get a code → the help tip is shown. */
    @Test
    public void retrieveWithoutPhoneShowsHelp() throws Exception {
        account("player_a14n", "secret01", null);
        AccountLoginWayDialog screen = loginScreen(false);
        type(screen, R.id.et_account, "player_a14n");
        click(screen, R.id.tv_forget);
        RetrivePassDialog retrieve = shown(RetrivePassDialog.class);
        click(retrieve, R.id.btn_find_get_code);
        TextView tip = (TextView) retrieve.findViewById(R.id.tv_tip);
        // The tip fills in only after the server answers, so the test waits on its text.
        Env.waitUntil(() -> tip.getText().length() > 0);
        assertEquals("获取验证码遇到问题？请联系客服", tip.getText().toString());
    }

    /** authentication() → name + ID → the game gets code 0 and the age from the ID; getIdAuth() tells it. */
    @Test
    public void authenticationReportsAge() throws Exception {
        AccountServer.Account a = account("player_a15", "secret01", "13800000016");
        loginByPassword(game, "player_a15", "secret01");
        // 0 before authentication, 1 after.
        assertEquals(0, Q1PlatformSDK.getIdAuth());
        authenticate("张三", "11010119900307123X");
        Env.waitUntil(() -> !game.auths.isEmpty());
        AuthResult result = game.auths.get(0);
        assertEquals(0, result.getResult());
        // Characters 7 to 10 of the ID hold the birth year 1990. The expected age is the plain
        // year difference, with month and day not counted.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, result.getAge());
        assertEquals("张三", a.realname);
        assertEquals(1, Q1PlatformSDK.getIdAuth());
        // the name and ID number stay out of the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("11010119900307123")));
    }

    /**
     * Authentication on an expired session: when the refresh is refused too, the game gets the failure; when the refresh
     * succeeds, the same PATCH is sent once more.
     */
    @Test
    public void authenticationRefreshesExpiredSession() throws Exception {
        AccountServer.Account a = account("player_a15s", "secret01", "13800000017");
        loginByPassword(game, "player_a15s", "secret01");
        // Both tokens are cleared, so the refresh after the failed PATCH is refused too.
        server.accessTokens.clear();
        server.refreshTokens.clear();
        authenticate("张三", "11010119900307123X");
        Env.waitUntil(() -> !game.auths.isEmpty());
        // Code 6 is the failure after the refused refresh, and realname stays unset.
        assertEquals(6, game.auths.get(0).getResult());
        assertNull(a.realname);

        // A fresh login gives new tokens for the second half.
        Q1PlatformSDK.logout();
        loginByPassword(game, "player_a15s", "secret01");
        // Only access tokens are cleared, so the refresh succeeds and the PATCH is retried.
        server.accessTokens.clear();
        int mark = server.requests.size();
        authenticate("张三", "11010119900307123X");
        Env.waitUntil(() -> game.auths.size() > 1);
        assertEquals(0, game.auths.get(1).getResult());
        assertEquals("张三", a.realname);
        // Filtered to /profile/ and /tokens/ so that other requests don't shift the expected
        // order.
        assertEquals(Arrays.asList("PATCH /profile/bind/realname", "POST /tokens/action/refresh", "PATCH /profile/bind/realname"),
                server.requests.subList(mark, server.requests.size()).stream()
                        .filter(r -> r.path.startsWith("/profile/") || r.path.startsWith("/tokens/"))
                        .map(r -> r.method + " " + r.path).collect(Collectors.toList()));
    }

    /**
     * The SDK must be logged in. This only submits the form and does not wait for an answer.
     */
    private static void authenticate(String name, String idCard) {
        Q1PlatformSDK.authentication();
        AuthenticationDialog dialog = shown(AuthenticationDialog.class);
        type(dialog, R.id.et_real_name, name);
        type(dialog, R.id.et_id_card, idCard);
        click(dialog, R.id.tv_authentication_confirm);
    }
}
