/*
 * Keeps two stacks of dialogs, a main one and a small one, so that only the newest dialog in each
 * is on screen, plus a loading dialog kept outside both stacks. Every public method wraps its work
 * in a bolts Task.call on Task.UI_THREAD_EXECUTOR, so the stacks are only changed on the main
 * thread, in the order the calls were posted. showDialog hides the current top and pushes the new
 * dialog. back pops the top and re-shows the one below it, or clears everything through close when
 * no dialog lies below. Small dialogs use the same hide-and-push pattern, but they have no back
 * step and are only cleared all at once by closeSmallDialog.
 */
package com.q1.sdk.controller;

import android.app.Dialog;

import bolts.Task;

import com.q1.sdk.ui.BaseSmallDialog;
import com.q1.sdk.ui.LoadingDialog;

import java.util.Stack;
import java.util.concurrent.Callable;

public class DialogController {

    /**
     * Dialogs below the top are dismissed but stay on the stack, so back can show them again
     * later.
     */
    private Stack<Dialog> mDialogs = new Stack<>();
    private Stack<BaseSmallDialog> mSmallDialogs = new Stack<>();
    /**
     * Not on either stack, so showing it leaves the current dialog in place.
     */
    private LoadingDialog mLoading;

    /**
     * Uses the holder idiom: Holder is loaded on the first call, and JVM class loading makes that
     * single creation thread-safe without a lock.
     */
    public static DialogController getInstance() {
        return Holder.sInstance;
    }

    private static class Holder {
        private static final DialogController sInstance = new DialogController();
    }

    public void back() {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // With stack [A, B], B is popped and dismissed and A is shown again, leaving [A].
                // With one or no dialogs left, everything is closed instead.
                if (canGoBack()) {
                    Dialog dialog = mDialogs.pop();
                    dialog.dismiss();
                    dialog = mDialogs.peek();
                    dialog.show();
                } else {
                    // close posts a second task rather than acting inline, so the dismissal runs
                    // after this task has finished.
                    close();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * At least two entries are needed so that peek after pop still finds a dialog.
     */
    private boolean canGoBack() {
        return mDialogs.size() > 1;
    }

    public void close() {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // Pops until empty, so dismissed dialogs are also dropped from the stack,
                // including those already hidden by showDialog.
                while (!mDialogs.isEmpty()) {
                    Dialog dialog = mDialogs.pop();
                    dialog.dismiss();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void closeSmallDialog() {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                while (!mSmallDialogs.isEmpty()) {
                    BaseSmallDialog baseSmallDialog = mSmallDialogs.pop();
                    baseSmallDialog.dismiss();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void dismissLoading() {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // mLoading is null until the first showLoading, so a dismiss before that does
                // nothing.
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void showDialog(final Dialog dialog) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // The previous top is hidden but not popped, so back can restore it.
                if (!mDialogs.isEmpty()) {
                    Dialog topDialog = mDialogs.peek();
                    topDialog.dismiss();
                }
                mDialogs.push(dialog);
                // Skips show when the caller has already shown the dialog.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void showLoading() {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // A new one each time, so it is built on the current activity.
                if (mLoading == null || !mLoading.isShowing()) {
                    mLoading = new LoadingDialog();
                    mLoading.show();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void showSmallDialog(final BaseSmallDialog dialog) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // Earlier small dialogs stay stacked and hidden until closeSmallDialog clears them
                // all.
                if (!mSmallDialogs.isEmpty()) {
                    BaseSmallDialog topDialog = mSmallDialogs.peek();
                    topDialog.dismiss();
                }
                mSmallDialogs.push(dialog);
                // Unlike showDialog, this shows the dialog without checking whether it is already
                // showing.
                dialog.show();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
