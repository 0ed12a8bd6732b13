package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.action.BaiduAction;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.ui.AccountLoginWayDialog;
import com.q1.sdk.ui.AccountRegisterDialog;
import com.q1.sdk.ui.AuthenticationDialog;
import com.q1.sdk.ui.GuestHintDialog;
import com.q1.sdk.ui.PrivacyPolicyDialog;
import com.q1.sdk.ui.SecurityUpgradeDialog;
import com.q1.sdk.ui.WelcomeDialog;
import com.q1.sdk.widget.LineEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AccountServer;
import testutil.Env;

/** Login, captcha login, guest, auto login, register, switch / logout, driven through the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /** What the game receives through Q1Callback. */
    static class Game implements Q1Callback {
        /**
         * Copy-on-write lists let the test thread poll sizes while callbacks add entries, possibly
         * from another thread.
         */
        final List<PaymentResult> payments = new CopyOnWriteArrayList<>();
        final List<LoginResult> logins = new CopyOnWriteArrayList<>();
        final List<AuthResult> auths = new CopyOnWriteArrayList<>();
        final List<BindingResult> bindings = new CopyOnWriteArrayList<>();

        @Override
        public void onLoginCallback(LoginResult result) {
            logins.add(result);
        }

        @Override
        public void onPaymentCallback(PaymentResult result) {
            payments.add(result);
        }

        @Override
        public void onAuthCallback(AuthResult result) {
            auths.add(result);
        }

        @Override
        public void onBindingCallback(BindingResult result) {
            bindings.add(result);
        }
    }

    private AccountServer server;
    private Game game;

    @Before
    public void setUp() throws Exception {
        server = Env.accountServer();
        game = start();
    }

    /**
     * Inits the SDK on a new activity. The SDK is a process singleton that may stay initialised between tests,
     * so the session is cleared by logout() and the current appsetting is fetched again.
     */
    static Game start() throws Exception {
        // Called for its effect before init; the returned server is not needed here.
        Env.accountServer();
        Game game = new Game();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Q1PlatformSDK.init(activity, new SdkConfig.Builder().callback(game).build());
        // Without this, a session from an earlier test would make login() refresh instead of
        // showing the screens.
        Q1PlatformSDK.logout();
        fetchConfig();
        return game;
    }

    /** The SDK fetches appsetting once per process (init); fetch it again after a test changed it. */
    static void fetchConfig() {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q1config.cache");
        // The file is deleted first so that its reappearance marks the end of this fetch.
        // Otherwise the wait would pass at once on the old cache.
        cache.delete();
        ObjectPoolController.getConfigService().getConfigAsync();
        Env.waitUntil(cache::exists);
    }

    /** Waits until a dialog of this type is on screen (the loading dialog may come and go around it). */
    static <T extends Dialog> T shown(Class<T> type) {
        // showing() is called again after the wait, so the dialog must stay on screen in between.
        Env.waitUntil(() -> showing(type) != null);
        return showing(type);
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, skipping dialogs that are no longer showing, because getShownDialogs also
        // keeps closed ones.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    static void type(Dialog d, int id, String text) {
        ((LineEditText) d.findViewById(id)).setText(text);
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    static String toast() {
        // Reads the SDK's own toast layout; this fails if no toast was shown or the toast has no
        // tv_hint.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_hint)).getText().toString();
    }

    static AccountServer.Account account(String name, String password, String mobile) throws Exception {
        AccountServer server = Env.accountServer();
        AccountServer.Account a = new AccountServer.Account();
        a.account = name;
        a.password = password;
        a.mobile = mobile;
        // Ids follow the map size: with no accounts the first is "70000", the next "70001". The
        // name is the map key, so reusing a name replaces the account.
        a.userId = String.valueOf(70000 + server.accounts.size());
        server.accounts.put(name, a);
        return a;
    }

    /** login() → privacy agreed → the login screen, switched to the phone or the account form. */
    static AccountLoginWayDialog loginScreen(boolean phone) {
        Q1PlatformSDK.login();
        click(shown(PrivacyPolicyDialog.class), R.id.btn_agree);
        AccountLoginWayDialog screen = shown(AccountLoginWayDialog.class);
        // The screen may open on either form. tv_switch is clicked only when the phone form's
        // visibility differs from the wanted one.
        if ((screen.findViewById(R.id.ll_phone).getVisibility() == View.VISIBLE) != phone) {
            click(screen, R.id.tv_switch);
        }
        return screen;
    }

    /** Password login up to the game's callback; returns the login screen. */
    static AccountLoginWayDialog loginByPassword(Game game, String name, String password) {
        AccountLoginWayDialog screen = loginScreen(false);
        type(screen, R.id.et_account, name);
        type(screen, R.id.edit_password, password);
        // Counted before the click so that the wait ends only on this login's callback.
        int before = game.logins.size();
        click(screen, R.id.btn_login);
        Env.waitUntil(() -> game.logins.size() > before);
        return screen;
    }

    static LoginResult loginAsGuest(Game game) {
        int before = game.logins.size();
        click(loginScreen(false), R.id.btn_guest);
        Env.waitUntil(() -> game.logins.size() > before);
        // Index before is the entry this login added.
        return game.logins.get(before);
    }

    /** Account + password → the game gets code 0 with the server's user; the bind-phone screen follows. */
    @Test
    public void accountLoginGivesUserToGame() throws Exception {
        AccountServer.Account a = account("player_a6", "secret01", null);
        // Cleared so that contains() sees only the reports from this login.
        BaiduAction.CALLS.clear();
        loginByPassword(game, "player_a6", "secret01");
        LoginResult result = game.logins.get(0);
        assertEquals(0, result.getResult());
        assertTrue(BaiduAction.CALLS.contains("BaiduAction.logAction(LOGIN, {\"isSuccess\":true})"));
        assertEquals(a.userId, result.getUserInfo().getUserId());
        assertEquals("player_a6", result.getUserInfo().getUserName());
        // no phone bound and the config asks for one
        shown(SecurityUpgradeDialog.class);
    }

    /** Error path: the server's code and message reach the game and the screen; the screen stays. */
    @Test
    public void wrongPasswordFailsWithServerMessage() throws Exception {
        account("player_a6x", "secret01", null);
        AccountLoginWayDialog screen = loginByPassword(game, "player_a6x", "secret02");
        LoginResult result = game.logins.get(0);
        // The code and the message are the server's, passed through unchanged.
        assertEquals(7, result.getResult());
        assertEquals("wrong password", result.getMessage());
        assertEquals("wrong password", toast());
        assertTrue(screen.isShowing());
    }

    /** Get captcha (countdown, tip) → login by captcha → the phone's user; phone and password set → real-name. */
    @Test
    public void phoneLoginByCaptcha() throws Exception {
        AccountServer.Account a = account("player_a7", "secret01", "13800000007");
        AccountLoginWayDialog screen = loginScreen(true);
        type(screen, R.id.edit_phone, "13800000007");
        click(screen, R.id.btn_get_code);
        // The countdown text ends with "S". The test waits for both the sent captcha and the
        // started countdown.
        Env.waitUntil(() -> server.getCaptcha("13800000007") != null
                && ((TextView) screen.findViewById(R.id.btn_get_code)).getText().toString().endsWith("S"));
        assertEquals("验证码已发送至 13800000007", ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString());
        assertFalse(screen.findViewById(R.id.btn_get_code).isClickable());
        String code = server.getCaptcha("13800000007");
        // error path: a wrong code is refused and the screen stays
        type(screen, R.id.edit_code, code.equals("0000") ? "1111" : "0000");
        click(screen, R.id.btn_login);
        Env.waitUntil(() -> !game.logins.isEmpty());
        // Code 1 is the refusal, and it still goes to the game.
        assertEquals(1, game.logins.get(0).getResult());
        assertTrue(screen.isShowing());
        type(screen, R.id.edit_code, code);
        click(screen, R.id.btn_login);
        Env.waitUntil(() -> game.logins.size() > 1);
        assertEquals(0, game.logins.get(1).getResult());
        assertEquals(a.userId, game.logins.get(1).getUserInfo().getUserId());
        shown(AuthenticationDialog.class);
    }

    /** Guest login → a visitor user → the binding hint; with the config's hint off, only the welcome, on the current activity. */
    @Test
    public void guestLoginShowsBindingHint() throws Exception {
        LoginResult result = loginAsGuest(game);
        assertEquals(0, result.getResult());
        assertTrue(result.getUserInfo().isVisitor());
        assertTrue(server.accounts.get(result.getUserInfo().getUserName()).visitor);
        shown(GuestHintDialog.class);

        // 0 turns the guest binding hint off. The finally block sets 1 and refetches, so later
        // tests get the default config even if this one fails.
        server.config.setIsVisitorRegisterUpdate(0);
        try {
            Q1PlatformSDK.logout();
            fetchConfig();
            loginAsGuest(game);
            shown(WelcomeDialog.class);
            // the welcome of a later login is shown on the activity that is current then
            Game later = start();
            // start() built a new activity; the welcome must use that one, not the first.
            loginAsGuest(later);
            // A dialog wraps its activity in a themed context, hence getBaseContext.
            assertSame(Q1Sdk.sharedInstance().getActivity(), ((ContextWrapper) shown(WelcomeDialog.class).getContext()).getBaseContext());
        } finally {
            server.config.setIsVisitorRegisterUpdate(1);
            fetchConfig();
        }
    }

    /** A saved session → login() refreshes it without the login screen → success with the same user. */
    @Test
    public void savedSessionRefreshesWithoutScreen() {
        UserInfo first = loginAsGuest(game).getUserInfo();
        // The dialog count is taken here so that only dialogs from the second login() are checked.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Q1PlatformSDK.login();
        Env.waitUntil(() -> game.logins.size() == 2);
        assertEquals(0, game.logins.get(1).getResult());
        assertEquals(first.getUserId(), game.logins.get(1).getUserInfo().getUserId());
        // A new session shows that the saved one was refreshed, not reused.
        assertNotEquals(first.getSession(), game.logins.get(1).getUserInfo().getSession());
        for (Dialog d : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof AccountLoginWayDialog);
        }
    }

    /** Error path: the server no longer knows the session → tip and the login screen. */
    @Test
    public void expiredSessionFallsBackToLoginScreen() {
        loginAsGuest(game);
        // With no refresh tokens left, the server refuses the saved session.
        server.refreshTokens.clear();
        Q1PlatformSDK.login();
        shown(AccountLoginWayDialog.class);
        assertEquals("登录已失效，请重新登录", toast());
        // The failed refresh does not reach the game; only the first login is recorded.
        assertEquals(1, game.logins.size());
    }

    /** A taken name is told on focus loss; a free one registers and logs in as a new user. */
    @Test
    public void registerChecksNameThenLogsIn() throws Exception {
        account("player_a10", "secret01", null);
        Q1PlatformSDK.register();
        AccountRegisterDialog dialog = shown(AccountRegisterDialog.class);
        LineEditText name = (LineEditText) dialog.findViewById(R.id.edit_username);
        LineEditText pass = (LineEditText) dialog.findViewById(R.id.edit_password);
        // Moving focus from the name field to the password field triggers the name check.
        name.getEditText().requestFocus();
        name.setText("player_a10");
        pass.getEditText().requestFocus();
        Env.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("account already exists", toast());

        name.setText("player_a10new");
        pass.setText("secret01");
        click(dialog, R.id.checkbox);
        click(dialog, R.id.btn_account_register);
        Env.waitUntil(() -> !game.logins.isEmpty());
        LoginResult result = game.logins.get(0);
        assertEquals(0, result.getResult());
        assertTrue(result.getUserInfo().isNewUser());
        assertEquals(server.accounts.get("player_a10new").userId, result.getUserInfo().getUserId());
        assertEquals("secret01", server.accounts.get("player_a10new").password);
    }

    /** switchAccount() shows the login screen; after logout() login() asks again instead of refreshing. */
    @Test
    public void switchAccountAndLogout() {
        loginAsGuest(game);
        Q1PlatformSDK.switchAccount();
        shown(AccountLoginWayDialog.class);

        // The request count is taken so that only requests after logout() are checked. No /tokens
        // path means no refresh was tried.
        int requests = server.requests.size();
        Q1PlatformSDK.logout();
        Q1PlatformSDK.login();
        shown(PrivacyPolicyDialog.class);
        for (AccountServer.Request r : server.requests.subList(requests, server.requests.size())) {
            assertFalse(r.path.startsWith("/tokens"));
        }
        assertEquals(1, game.logins.size());
    }
}
