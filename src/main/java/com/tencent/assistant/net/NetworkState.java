package com.tencent.assistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.AppService.AstApp;

/** The device's network as the connectivity service reports it, read again on refresh(). */
public class NetworkState {
    private static volatile NetworkInfo active;
    private static volatile boolean read;

    public static void refresh() {
        ConnectivityManager cm = (ConnectivityManager) AstApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        active = cm == null ? null : cm.getActiveNetworkInfo();
        read = true;
    }

    private static NetworkInfo info() {
        if (!read) {
            refresh();
        }
        return active;
    }

    public static boolean isNetworkActive() {
        NetworkInfo info = info();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        refresh();
        return isNetworkActive();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = info();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
