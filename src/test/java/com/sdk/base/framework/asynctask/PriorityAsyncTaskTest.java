/*
 * Runs a PriorityAsyncTask subclass under Robolectric. CountTask records the thread that runs
 * doInBackground, the thread that receives onProgressUpdate, the params it got and each published
 * value. One test runs a task to the end, checks the split between worker and main thread, and
 * checks that a second execute throws IllegalStateException. The other test cancels a task blocked
 * in a long sleep and checks that the value it publishes after waking never reaches
 * onProgressUpdate.
 */
package com.sdk.base.framework.asynctask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testutil.Env;

/** A PriorityAsyncTask subclass run through execute, publishProgress and cancel. */
@RunWith(RobolectricTestRunner.class)
public class PriorityAsyncTaskTest {

    /** Publishes the number of params, then (when told to) sleeps until cancelled and publishes -1. */
    static class CountTask extends PriorityAsyncTask<String, Integer, String> {
        final boolean untilCancelled;
        /**
         * A copy-on-write list because onProgressUpdate adds on the main thread while the test
         * thread polls it through Env.waitUntil.
         */
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        volatile Thread workerThread;
        volatile Thread progressThread;
        volatile String[] params;

        CountTask(boolean untilCancelled) {
            this.untilCancelled = untilCancelled;
        }

        @Override
        protected String doInBackground(String... params) {
            workerThread = Thread.currentThread();
            this.params = params;
            publishProgress(params.length);
            if (untilCancelled) {
                try {
                    // Ten seconds stays under the test's 20-second await, so done is counted down
                    // whether or not cancel interrupts the sleep.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // cancel interrupts the worker
                }
                // Published after cancel; the cancellation test expects this -1 never to be
                // delivered.
                publishProgress(-1);
            }
            done.countDown();
            return String.join(",", params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressThread = Thread.currentThread();
            progress.add(values[0]);
        }
    }

    @Test
    public void executeRunsInBackgroundAndProgressReachesMainThread() {
        CountTask task = new CountTask(false);
        task.execute("a", "b", "c");
        Env.waitUntil(() -> !task.progress.isEmpty());
        assertArrayEquals(new String[]{"a", "b", "c"}, task.params);
        assertNotSame(Looper.getMainLooper().getThread(), task.workerThread);
        assertEquals(Looper.getMainLooper().getThread(), task.progressThread);
        assertEquals(List.of(3), task.progress);
        try {
            task.execute("d");
            fail("a task runs once");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void cancelledTaskPublishesNothingMore() throws Exception {
        CountTask task = new CountTask(true);
        task.execute("a");
        Env.waitUntil(() -> !task.progress.isEmpty());
        task.cancel();
        assertTrue(task.done.await(20, TimeUnit.SECONDS));
        // done is counted down after the late publishProgress, so the short settle gives any
        // posted delivery time to land before the list is checked.
        Env.settle(100);
        assertEquals(List.of(1), task.progress);
    }
}
