package com.zenlalio.android.coolmart.manage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miraro.appdata.AppScanManager;
import com.zenlalio.android.coolmart.download.DownloadDbManager;

/**
 * Scans the installed apps against the store's versions (action app_check_action) off the main
 * thread, then stops.
 */
public class ScanService extends Service {
    public static final String ACTION_APP_CHECK = "com.zenlalio.android.coolmart.action.app_check_action";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && ACTION_APP_CHECK.equals(intent.getAction())) {
            DownloadDbManager.getInstance().init(this);
            AppScanManager.getInstance().init(this);
            new Thread(() -> {
                AppScanManager.getInstance().scan();
                stopSelf(startId);
            }, "app-scan").start();
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
