package com.zenlalio.android.app.info.core;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.zenlalio.android.app.update.util.UpdateSwitch;

import java.util.Calendar;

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
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTimeInMillis(end);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        long start = dayStart.getTimeInMillis();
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
