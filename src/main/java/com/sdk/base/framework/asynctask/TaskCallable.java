package com.sdk.base.framework.asynctask;

import java.util.concurrent.Callable;

/**
 * A Callable carrying the params given to execute.
 */
abstract class TaskCallable<Params, Result> implements Callable<Result> {
    /**
     * No constructor sets this; it must be assigned before call() uses it.
     */
    Params[] params;
}
