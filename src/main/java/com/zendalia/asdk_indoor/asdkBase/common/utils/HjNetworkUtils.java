package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class HjNetworkUtils {

    /** -1 no network, 2 Wi-Fi, 1 any other connection. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType() {
        Context context = HjUIUtils.getContext();
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /** The IMEI, tried up to the given number of times; "" when the app may not read it. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI(int tries) {
        Context context = HjUIUtils.getContext();
        for (int i = 0; context != null && i < tries; i++) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (imei != null && !imei.isEmpty()) {
                    return imei;
                }
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) HjUIUtils.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
