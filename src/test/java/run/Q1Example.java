/*
 * Runs the account SDK's login flow under Robolectric against the in-process account server and
 * prints each result. One account is registered with the server. An Activity is built and the SDK
 * is initialised with a callback that prints every result. The test then calls login and drives
 * the dialogs by clicking views found by id. Between steps, Env.settle runs the main looper so
 * that background work and posted UI updates land before Screen.printNew reports the dialogs and
 * toasts shown since its last call.
 */
package run;

import android.app.Activity;
import android.app.Dialog;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.R;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.widget.LineEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountServer;
import testutil.Env;

/**
 * The README's example of the account SDK: a game Activity calls Q1PlatformSDK.init(activity, SdkConfig) and login()
 * with the account server stand-in running; a player who has an account types it in. Prints the dialogs shown and
 * the Q1Callback results. Not part of the test run (surefire excludes run/**).
 */
@RunWith(RobolectricTestRunner.class)
public class Q1Example {

    @Test
    public void example() throws Exception {
        AccountServer server = Env.accountServer();
        // The printed-dialog and printed-toast counters are static and outlive a run.
        // Robolectric's lists start empty again, so without this reset the old counts would hide
        // the new dialogs.
        Screen.reset();
        AccountServer.Account player = new AccountServer.Account();
        player.account = "player01";
        player.password = "secret123";
        player.mobile = "13800000000";
        player.userId = "20001";
        // The account is stored under its account name, the same name typed into the login form
        // later.
        server.accounts.put(player.account, player);

        // setup() takes the Activity through create, start and resume, so it is ready to host the
        // SDK's dialogs.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Q1PlatformSDK.init(game, new SdkConfig.Builder().callback(new Q1Callback() {
            @Override
            public void onLoginCallback(LoginResult result) {
                // getUserInfo() can be null, for example on a failed login, so the user name is
                // added only when it is present.
                System.out.println("CALLBACK login: code " + result.getResult() + ", " + result.getMessage()
                        + (result.getUserInfo() == null ? "" : ", user " + result.getUserInfo().getUserName()));
            }

            @Override
            public void onPaymentCallback(PaymentResult result) {
                System.out.println("CALLBACK pay: code " + result.getResult() + ", " + result.getMessage());
            }

            @Override
            public void onAuthCallback(AuthResult result) {
                System.out.println("CALLBACK auth: code " + result.getResult() + ", " + result.getMessage());
            }

            @Override
            public void onBindingCallback(BindingResult result) {
                System.out.println("CALLBACK binding: code " + result.getResult() + ", " + result.getMessage());
            }
        }).build());
        // Idles the main looper about every 20 ms for roughly one second, so init's queued work
        // finishes before login is called.
        Env.settle(1000);
        Q1PlatformSDK.login();
        Env.settle(500);
        Screen.printNew();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the first dialog has an agree button, clicking it can show a new dialog, so the
        // latest dialog is looked up again afterwards.
        if (dialog.findViewById(R.id.btn_agree) != null) {
            System.out.println("(the player agrees to the privacy policy)");
            dialog.findViewById(R.id.btn_agree).performClick();
            Env.settle(500);
            Screen.printNew();
            dialog = ShadowDialog.getLatestDialog();
        }
        // If the account panel is not visible, the dialog opened in another mode, and clicking
        // tv_switch brings up the account and password fields.
        if (dialog.findViewById(R.id.ll_account).getVisibility() != android.view.View.VISIBLE) {
            System.out.println("(the player switches to account login)");
            dialog.findViewById(R.id.tv_switch).performClick();
        }
        System.out.println("(the player types " + player.account + " / " + player.password + " and taps login)");
        ((LineEditText) dialog.findViewById(R.id.et_account)).setText(player.account);
        ((LineEditText) dialog.findViewById(R.id.edit_password)).setText(player.password);
        dialog.findViewById(R.id.btn_login).performClick();
        // Two seconds lets the request reach the account server and the callback and toast arrive
        // before printing.
        Env.settle(2000);
        Screen.printNew();
    }
}
