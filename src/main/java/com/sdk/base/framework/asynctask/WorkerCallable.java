/*
 * Background body of a task: marks the task started, lowers the thread priority, runs
 * doInBackground with the stored params and posts the result.
 */
package com.sdk.base.framework.asynctask;

import android.os.Process;

final class WorkerCallable extends TaskCallable {
    private PriorityAsyncTask owner;

    WorkerCallable(PriorityAsyncTask task) {
        this.owner = task;
    }

    @Override
    public final Object call() {
        // Set before the work runs, so TaskFuture.done() does not post the result a second time.
        this.owner.started.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return this.owner.postResult(this.owner.doInBackground(this.params));
    }
}
