package run;

import android.view.ViewGroup;

import demo.JSBridge;
import demo.MainActivity;
import layaair.game.browser.ExportJavaFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import testutil.Env;

/**
 * The README's start command: launches demo.MainActivity (Application demo.xkl.MyApplication) with the game's config
 * server stand-in on this machine, prints what the screen shows, then sends each line of the file named by the
 * system property "h5" (default src/test/resources/run/h5-messages.jsonl) through JSBridge.js2Nactive and prints
 * every reply H5 receives. Not part of the test run (surefire excludes run/**).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so the requests made while it starts find the
        // server.
        Env.gameConfigServer();
        Screen.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("SPLASH shown: " + MainActivity.mSplashDialog.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Fails with AssertionError if the engine has not loaded within 10 seconds.
        Env.waitUntil(() -> activity.isLoad);
        Env.settle(500);
        System.out.println("SCREEN engine view: " + Screen.texts(content));
        Screen.printNew();
        String file = System.getProperty("h5", "src/test/resources/run/h5-messages.jsonl");
        for (String line : Files.readAllLines(Paths.get(file))) {
            // Blank lines in the message file send nothing.
            if (line.trim().isEmpty()) {
                continue;
            }
            // A reply that arrives after the 1500 ms wait is counted against the next line, and
            // this line prints "(no reply)".
            int before = ExportJavaFunction.REPLIES.size();
            System.out.println("H5 -> " + line);
            JSBridge.js2Nactive(line);
            Env.settle(1500);
            Screen.printNew();
            if (ExportJavaFunction.REPLIES.size() == before) {
                System.out.println("(no reply)");
            }
        }
    }
}
