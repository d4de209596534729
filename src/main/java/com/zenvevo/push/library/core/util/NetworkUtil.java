package com.zenvevo.push.library.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zenvevo.push.library.core.PushContext;

/**
 * The active network as the push service needs it: whether there is one, its kind and, on mobile,
 * its generation.
 */
public class NetworkUtil {
    public enum NetworkStatus {NONE, WIFI, MOBILE, OTHER}

    public enum NETWORK_CLASS {NETWORK_2_G, NETWORK_3_G, NETWORK_4_G, UNKNOWN}

    private static NetworkInfo activeNetwork() {
        Context context = PushContext.getInstance().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static NetworkStatus getNetworkStatus() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.WIFI;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkStatus.MOBILE : NetworkStatus.OTHER;
    }

    public static NETWORK_CLASS getNetworkClass() {
        NetworkInfo info = activeNetwork();
        switch (info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS.NETWORK_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS.NETWORK_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_CLASS.NETWORK_4_G;
            default:
                return NETWORK_CLASS.UNKNOWN;
        }
    }
}
