/*
 * Android service that creates an AppProcessor when the service is created and hands it every
 * intent delivered through startService; it accepts no bindings.
 */
package com.zenlalio.android.app.update.noha;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenlalio.android.app.update.processor.AppProcessor;

public class ProcessAppService extends Service {
    private AppProcessor processor;

    @Override
    public void onCreate() {
        super.onCreate();
        processor = new AppProcessor(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        if(processor != null) {
            processor.processIntent(intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and the restart
        // may deliver a null intent to processIntent.
        return START_STICKY;
    }
}
