/*
 * Runs doInBackground off the main thread and sends results and progress to a handler on the main
 * looper. execute() stores the params in the worker callable, then submits the future once. The
 * worker sets started and posts its own result; the future's done() posts only for tasks that
 * never started.
 */
package com.sdk.base.framework.asynctask;

import com.sdk.base.framework.config.Constants;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PriorityAsyncTask<Params, Progress, Result> {
    /**
     * The handler and the executor are static, so every task instance shares them; both are
     * created in the static block.
     */
    private static final ResultHandler handler;
    private static Executor executor;
    final AtomicBoolean cancelled;
    final AtomicBoolean started;
    private volatile boolean executed;
    protected Boolean debug;
    private final TaskCallable<Params, Result> worker;
    private final FutureTask<Result> future;

    static {
        handler = new ResultHandler();
        executor = new SerialExecutor();
    }

    public PriorityAsyncTask() {
        this.cancelled = new AtomicBoolean();
        this.started = new AtomicBoolean();
        this.executed = false;
        this.debug = Constants.DEBUG;
        // The future wraps the worker, and both keep a reference to this task. The worker's params
        // must be set before the future runs.
        this.worker = new WorkerCallable(this);
        this.future = new TaskFuture(this, this.worker);
    }

    Result postResult(Result result) {
        handler.obtainMessage(1, new AsyncResult(this, result)).sendToTarget();
        return result;
    }

    public void cancel() {
        this.cancelTask(true);
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * The flag is set before the future is cancelled, so publishProgress stops posting even when
     * future.cancel returns false for a task that has already finished.
     */
    public final boolean cancelTask(boolean mayInterruptIfRunning) {
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    protected abstract Result doInBackground(Params... params);

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    public final PriorityAsyncTask<Params, Progress, Result> execute(Params... params) {
        // A task runs at most once. A second execute() throws before it touches params or the
        // executor.
        if(this.executed) {
            throw new IllegalStateException("Cannot execute task: the task is already executed.");
        }

        this.executed = true;
        this.worker.params = params;
        executor.execute(new PriorityRunnable(0, this.future));
        return this;
    }

    protected final void publishProgress(Progress... values) {
        if(!this.cancelled.get()) {
            handler.obtainMessage(2, new AsyncResult(this, values)).sendToTarget();
        }
    }
}
