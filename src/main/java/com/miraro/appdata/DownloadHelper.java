package com.miraro.appdata;

import android.content.Context;
import android.content.Intent;

import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadService;

/**
 * Makes sure a screen that shows downloads has the task list loaded and the queue running.
 */
public class DownloadHelper {
    private final Context context;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    public void init() {
        DownloadDbManager.getInstance().init(context);
        context.startService(new Intent(context, DownloadService.class));
    }
}
