package com.miraro.appdata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

/**
 * The device's active network as the download code names it: "wifi", "moblie" (sic, compared
 * literally by the update screen), "other" or "no_network". It reads the download engine's
 * context once that is set, else the application's.
 */
public class NetworkStateHelper {
    private static final NetworkStateHelper INSTANCE = new NetworkStateHelper();

    public static NetworkStateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The connected active network, or null.
     */
    public NetworkInfo getActiveNetwork() {
        Context context = DownloadDbManager.getInstance().getContext();
        if (context == null) {
            context = ResourceUtils.getContext();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public String getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        if (info == null) {
            return "no_network";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "moblie";
            default:
                return "other";
        }
    }

    public static boolean isMobileNetwork() {
        return "moblie".equals(INSTANCE.getNetworkType());
    }
}
