package com.zendalia.wanka.ssp.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network class and device ids read from the system services.
 */
public class NetworkUtils {

    /**
     * -1 no network, 2 Wi-Fi, 1 any other (mobile) network.
     */
    public static int getNetworkClass() {
        try {
            ConnectivityManager cm = (ConnectivityManager) SdkContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return -1;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
        } catch (Exception e) {
            Logger2.warnThrowable(e);
            return -1;
        }
    }

    /**
     * IMEI of the given slot, or "" without the permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) SdkContext.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei(slot);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            Logger2.warn("获取IMEI 失败");
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress2() {
        try {
            WifiManager wm = (WifiManager) SdkContext.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            return info == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            Logger2.warn("获取手机mac地址 失败");
            return "";
        }
    }
}
