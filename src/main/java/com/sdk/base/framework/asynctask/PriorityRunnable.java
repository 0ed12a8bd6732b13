package com.sdk.base.framework.asynctask;

/**
 * A runnable tagged with a priority; running it runs the wrapped one.
 */
final class PriorityRunnable implements Runnable {
    final int priority;
    private final Runnable runnable;

    PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
