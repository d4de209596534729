package com.zenlalio.android.app.info.core;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.zenlalio.android.app.update.util.UpdateSwitch;

/**
 * The SDK's usage statistics: the device's network traffic since the day began, read where the app
 * may read the network usage history.
 */
public final class InfoScheduler {

    private static final String TAG = "InfoScheduler";

    private InfoScheduler() {
    }

    /** Returns the bytes sent and received over Wi-Fi and mobile today, or -1 without the permission. */
    public static long refreshStatsSimple(Context context) {
        if (!UpdateSwitch.checkPermission(context, "android.permission.READ_NETWORK_USAGE_HISTORY")) {
            Log.d(TAG, "refreshStatsSimple: no permission to read network usage");
            return -1;
        }
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        long end = System.currentTimeMillis();
        long start = end - end % (24L * 60 * 60 * 1000);
        long total = 0;
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            try {
                NetworkStats.Bucket bucket = manager.querySummaryForDevice(type, null, start, end);
                total += bucket.getRxBytes() + bucket.getTxBytes();
            } catch (Exception e) {
                Log.d(TAG, "refreshStatsSimple: " + e);
            }
        }
        Log.d(TAG, "refreshStatsSimple: " + total + " bytes today");
        return total;
    }
}
