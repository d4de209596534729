package com.zenlalio.android.coolmart.manage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miraro.appdata.AppScanManager;
import com.zenlalio.android.coolmart.download.DownloadDbManager;

/**
 * Scans the installed apps against the store's versions (action app_check_action) off the main
 * thread, then stops. A subclass runs other work for its own action the same way.
 */
public class ScanService extends Service {
    public static final String ACTION_APP_CHECK = "com.zenlalio.android.coolmart.action.app_check_action";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && action().equals(intent.getAction())) {
            DownloadDbManager.getInstance().init(this);
            AppScanManager.getInstance().init(this);
            new Thread(() -> {
                work();
                stopSelf(startId);
            }, getClass().getSimpleName()).start();
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    protected String action() {
        return ACTION_APP_CHECK;
    }

    /** Runs on the service's worker thread. */
    protected void work() {
        AppScanManager.getInstance().scan();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
