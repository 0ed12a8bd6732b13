/* Stand-in for the Oasis channel SDK (not served by any registry): one fusion backend request, run on its own
   thread; a failure of the request is answered with onError. */
package com.oasissdk.http;

import java.util.concurrent.Callable;

public class ApiAsyncTask extends Thread {

    public ApiAsyncTask(final Callable<Object> request, final ApiRequestListener listener) {
        super(new Runnable() {
            @Override
            public void run() {
                Object answer;
                try {
                    answer = request.call();
                } catch (Exception e) {
                    listener.onError(-1);
                    return;
                }
                listener.onSuccess(answer);
            }
        });
        start();
    }
}
