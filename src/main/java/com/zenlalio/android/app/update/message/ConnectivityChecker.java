package com.zenlalio.android.app.update.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device is on Wi-Fi, for the context the SDK was started with. */
public final class ConnectivityChecker {

    private static Context sContext;

    private ConnectivityChecker() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isOnWifi() {
        if (sContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
