/*
 * Completion hook for a task's future. It posts a result only when the worker never started, such
 * as when the task was cancelled before it ran.
 */
package com.sdk.base.framework.asynctask;

import com.sdk.base.framework.utils.log.AppLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
    private PriorityAsyncTask owner;

    TaskFuture(PriorityAsyncTask task, Callable callable) {
        super(callable);
        this.owner = task;
    }

    @Override
    protected final void done() {
        try {
            // get() rethrows a cancellation or the worker's exception, which sends control to the
            // catch.
            Object result = this.get();
            // Only post here if the worker never ran and so did not post itself
            if(!this.owner.started.get()) {
                this.owner.postResult(result);
            }

            return;
        }
        catch(Exception e) {
            // A task cancelled before it started ends up here and posts null. The error message is
            // logged in either case.
            if(!this.owner.started.get()) {
                this.owner.postResult(null);
            }

            AppLogger.error("PriorityAsyncTask", e.getMessage(), this.owner.debug);
        }
    }
}
