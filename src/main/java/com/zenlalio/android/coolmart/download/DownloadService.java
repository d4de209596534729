package com.zenlalio.android.coolmart.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miraro.appdata.AppScanManager;
import com.miraro.appdata.DownloadTaskManager;
import com.zenlalio.android.coolmart.downloads.DownloadCallbackProxy;
import com.miraro.appdata.NetworkStateHelper;

/**
 * Runs the download queue: loads the tasks and restarts those that were queued or running, and on
 * Wi-Fi those that were waiting for it. It also starts the download binder service (DLConnectService) and the package listener.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadDbManager.getInstance().init(this);
        AppScanManager.getInstance().init(this);
        DownloadCallbackProxy.getInstance().startDownloadService(this);
        boolean wifi = "wifi".equals(NetworkStateHelper.getInstance().getNetworkType());
        for (DownloadInfo info : DownloadDbManager.getInstance().getTasks()) {
            if (info.flag != DownloadContract.FLAG_RUNNING) {
                continue;
            }
            switch (info.status) {
                case DownloadContract.STATUS_PENDING:
                case DownloadContract.STATUS_RUNNING:
                case DownloadContract.STATUS_WAITING_TO_RETRY:
                    DownloadTaskManager.getInstance().start(this, info);
                    break;
                case DownloadContract.STATUS_WAITING_FOR_NETWORK:
                case DownloadContract.STATUS_QUEUED_FOR_WIFI:
                    if (wifi) {
                        DownloadTaskManager.getInstance().start(this, info);
                    }
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
