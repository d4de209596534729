package com.zendalia.base.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zendalia.base.download.HjDownLoadManager;
import com.zendalia.net.NetworkManager;

/** Starts the unfinished downloads again when the network comes back. */
public class HjDownloadReceiver extends BroadcastReceiver {
    private static HjDownloadReceiver sReceiver;

    public static synchronized void registerReceiver(Context context) {
        if (sReceiver == null) {
            sReceiver = new HjDownloadReceiver();
            context.getApplicationContext().registerReceiver(sReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkManager.isNetworkConnected(context)) {
            HjDownLoadManager.getInstance(context).resume();
        }
    }
}
