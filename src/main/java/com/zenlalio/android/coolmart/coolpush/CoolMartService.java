package com.zenlalio.android.coolmart.coolpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miraro.appdata.AppScanManager;
import com.miraro.appdata.UpdateChecker;
import com.zenlalio.android.coolmart.download.DownloadDbManager;

/**
 * Runs the nightly update check (action check_update, sent by UpdateCheckJobService) off the main
 * thread, then stops.
 */
public class CoolMartService extends Service {
    public static final String ACTION_CHECK_UPDATE = "com.zenlalio.android.coolmart.coolpush.CoolMartService.action.check_update";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && ACTION_CHECK_UPDATE.equals(intent.getAction())) {
            DownloadDbManager.getInstance().init(this);
            AppScanManager.getInstance().init(this);
            new Thread(() -> {
                UpdateChecker.getInstance().checkNow();
                stopSelf(startId);
            }, "check-update").start();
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
