package com.miraro.appdata;

import android.app.Activity;
import android.content.Intent;

import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadService;

/**
 * Gets the update screen's engine ready: the download tasks, the package listener and the
 * download queue.
 */
public class UpdateHelper {
    private final Activity activity;

    public UpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        DownloadDbManager.getInstance().init(activity);
        AppScanManager.getInstance().init(activity);
        activity.startService(new Intent(activity, DownloadService.class));
    }
}
