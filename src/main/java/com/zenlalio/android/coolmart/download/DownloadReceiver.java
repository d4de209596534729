/*
 * Reacts to storage and network broadcasts for the download service. Mounting storage starts
 * DownloadService and, on API 22 and below, updates the internal_install preference. A
 * connectivity change, the custom net action or the DOWNLOAD_WAKEUP action starts the service only
 * when the network type is wifi. Ejecting storage sets internal_install to true, and unmounting
 * shows a toast on API 22 and below. Any other action does nothing.
 */
package com.zenlalio.android.coolmart.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.Toast;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.PackageListUtils;
import com.miraro.appdata.NetworkStateHelper;

public class DownloadReceiver extends BroadcastReceiver {
    public DownloadReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 处理sdcard
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            startDownloadService(context);
            // On API 22 and below, having no storage listed forces internal install on. Otherwise
            // the flag is cleared only when internal_install_user_set is false.
            if (Build.VERSION.SDK_INT <= 22) {
                if (PackageListUtils.getList().size() <= 0) {
                    PrefUtils.putBoolean("internal_install", true);
                } else {
                    if (!PrefUtils.getBoolean("internal_install_user_set", false)) {
                        PrefUtils.putBoolean("internal_install", false);
                    }
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                || "com.zenlalio.android.n.net.action".equals(action)) {
            // A null type is checked first, and only the exact lowercase string wifi starts the
            // service, so no other network type triggers a start from this branch.
            String networkType = NetworkStateHelper.getInstance().getNetworkType();
            if (networkType != null && networkType.equals("wifi")) {
                Logger2.log("[CP_DL] NetworkInfo.isConnected");
                startDownloadService(context);
            }
        } else if ("android.intent.action.DOWNLOAD_WAKEUP".equals(action)) {
            String networkType = NetworkStateHelper.getInstance().getNetworkType();
            if (networkType != null && networkType.equals("wifi")) {
                Logger2.log("[CP_DL] Wifi is on ,time to retry.");
                startDownloadService(context);
            }
        } else if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
            try {
                // PrefUtils is initialised with this receiver's context only when it has none yet,
                // so the write below has a context. Any exception is swallowed, and the preference
                // is then left as it was.
                if (PrefUtils.getContext() == null) {
                    PrefUtils.init(context);
                }
                PrefUtils.putBoolean("internal_install", true);
            } catch (Exception e) {
            }

        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            if (Build.VERSION.SDK_INT <= 22) {
                Toast.makeText(context, context.getString(R.string.eject_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each call sends a fresh startService intent with no action or extras; if DownloadService is
     * already running, it gets another onStartCommand instead of a new instance.
     */
    private void startDownloadService(Context context) {
        Logger2.log("[CP_DL] startService");
        Intent i = new Intent(context, DownloadService.class);
        context.startService(i);
    }
}
