/*
 * Handles task messages on the main thread. Message 2 passes the posted values to
 * onProgressUpdate, message 1 only reads the task's cancellation flag, and any other code is
 * dropped.
 */
package com.sdk.base.framework.asynctask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResultHandler extends Handler {
    ResultHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
        // The shown senders always place an AsyncResult in obj.
        AsyncResult result = (AsyncResult)message.obj;
        switch(message.what) {
            case 1: {
                // Result delivery only reads the cancellation flag
                result.task.cancelled.get();
                return;
            }
            case 2: {
                result.task.onProgressUpdate(result.data);
                return;
            }
            default: {
                return;
            }
        }
    }
}
