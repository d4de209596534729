package com.zendalia.wanka.ssp.base.core.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendalia.wanka.ssp.base.core.frame.schedule.ThreadPools;
import com.zendalia.wanka.ssp.base.util.SdkContext;

/**
 * Receives the SSP download notification actions (pause, continue, install, open, cancel), package
 * installs and connectivity changes, and runs each as a DownloadActionTask off the main thread.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (SdkContext.getContext() == null) {
            SdkContext.init(context, false);
        }
        ThreadPools.getBackgroundPool().execute(new DownloadActionTask(this, intent, context.getApplicationContext()));
    }
}
