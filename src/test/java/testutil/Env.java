package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oasissdk.sdk.WZSDK;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.AccountServer;
import standin.GameConfigServer;

/** Shared test setup: the two server stand-ins (one each per JVM) and waiting on the paused main looper. */
public final class Env {
    private static AccountServer accountServer;
    private static GameConfigServer gameConfigServer;

    private Env() {
    }

    /** The account server stand-in; "q1.host" points every Router host at it. */
    public static synchronized AccountServer accountServer() throws Exception {
        if (accountServer == null) {
            // The port is fixed. Later calls reuse the running server, so accounts put in by one
            // test stay for the next.
            accountServer = new AccountServer(18080);
            accountServer.start();
        }
        // Set on every call, not only the first.
        System.setProperty("q1.host", accountServer.getBaseUrl());
        return accountServer;
    }

    /** The game's config server stand-in on the port gameConfig.json names. */
    public static synchronized void gameConfigServer() throws Exception {
        if (gameConfigServer == null) {
            // The relative path is resolved against the working directory of the JVM.
            gameConfigServer = new GameConfigServer(18081, new File("stubs/standin/gameserver"));
            gameConfigServer.start();
        }
    }

    /** Puts a test's own fusion backend in place of the stand-in (null: the stand-in again). */
    public static void fusionBackend(WZSDK backend) throws Exception {
        // Replaces the static "instance" field, so the backend stays in place for every later test
        // in the JVM until this is called with null.
        Field instance = WZSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, backend);
    }

    /** Runs the main looper until the condition holds (work on other threads gets time in between). */
    public static void waitUntil(BooleanSupplier condition) {
        // The condition is checked after every idle of the main looper. The 20 ms sleeps give
        // other threads time. After 10 seconds it fails with AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued work on other threads and the main looper settle for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Always waits the full time, idling the main looper about every 20 ms; with zero or a
        // negative time nothing runs.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
