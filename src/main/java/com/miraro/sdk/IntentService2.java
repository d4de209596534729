/*
 * Service base that runs each start request on one background thread, one at a time in arrival
 * order. onCreate starts a HandlerThread and binds a handler to its looper; onStartCommand queues
 * the intent as a message, and the handler calls the subclass's onHandleIntent on that thread.
 * onDestroy quits the looper, which drops any requests still queued.
 */
package com.miraro.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class IntentService2 extends Service {
    private String mName;
    private boolean redeliver;
    private volatile Looper serviceLooper;
    private volatile ServiceHandler serviceHandler = null;
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println("~~~~~~~~~~~~~~~~~~sendClientId 0000");
            IntentService2.this.onHandleIntent((Intent) msg.obj);
            System.out.println("~~~~~~~~~~~~~~~~~~sendClientId 0001");
        }
    }

    protected abstract void onHandleIntent(Intent intent);

    public IntentService2(String name) {
        this.mName = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService2[" + this.mName + "]");
        thread.start();
        this.serviceLooper = thread.getLooper();
        this.serviceHandler = new ServiceHandler(this.serviceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Depends on onCreate having built the handler, which the platform does before any
        // onStartCommand.
        Message msg = this.serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        this.serviceHandler.sendMessage(msg);
        // 3 is START_REDELIVER_INTENT and 1 is START_STICKY; redeliver starts false, giving sticky
        // restarts.
        return this.redeliver ? 3 : 1;
    }

    @Override
    public void onDestroy() {
        this.serviceLooper.quit();
        if (this.serviceHandler != null) {
            this.serviceHandler = null;
        }
    }
}
