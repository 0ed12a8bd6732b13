package com.sdk.base.framework.asynctask;

/**
 * Runs the wrapped runnable; the priority is not used (SerialExecutor keeps queue order).
 */
final class PriorityRunnable implements Runnable {
    private final Runnable runnable;

    /**
     * priority is accepted but not stored.
     */
    PriorityRunnable(int priority, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
