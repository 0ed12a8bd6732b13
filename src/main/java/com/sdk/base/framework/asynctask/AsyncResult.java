package com.sdk.base.framework.asynctask;

/**
 * What ResultHandler receives: the task and the result (one element) or the progress values.
 */
final class AsyncResult<Data> {
    final PriorityAsyncTask task;
    /**
     * One element for a result, any number for progress.
     */
    final Data[] data;

    @SafeVarargs
    AsyncResult(PriorityAsyncTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}
