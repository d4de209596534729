package com.zalrelor.uac.android.api;

import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.common.util.LOG;

/**
 * Completes one call: hands its result or error to the listener, on the handler's thread when a handler is given.
 */
public class ResultFutureHandler implements ResultFuture<Bundle> {
    private static final String TAG = "ResultFutureHandler";
    private final String prefix;
    private final Handler handler;
    private final OnResultListener listener;
    private volatile boolean done;

    public ResultFutureHandler(String prefix, Handler handler, OnResultListener listener) {
        this.prefix = prefix;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    public void onResult(final Bundle result) {
        LOG.i(TAG, prefix + " result(" + result + ")");
        done = true;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    public void onError(final ErrInfo error) {
        LOG.e(TAG, prefix + " error(" + error + ")");
        done = true;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void deliver(Runnable call) {
        if (listener == null) {
            return;
        }
        if (handler != null) {
            handler.post(call);
        } else {
            call.run();
        }
    }
}
