package com.sdk.base.framework.asynctask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs queued runnables one at a time, in the order they were queued, on a background thread
 * pool; the next one starts when the previous one has finished.
 */
final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    /**
     * The pool is cached, yet only one task runs at a time, because the next is submitted only
     * after the previous one ends.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private Runnable active;

    @Override
    public synchronized void execute(final Runnable runnable) {
        this.tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // Runs in finally so that a task which throws still lets the queue move on.
                    scheduleNext();
                }
            }
        });
        // Starts a task only when idle; otherwise the running task's finally picks up this one.
        if (this.active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        this.active = this.tasks.poll();
        if (this.active != null) {
            this.threadPool.execute(this.active);
        }
    }
}
