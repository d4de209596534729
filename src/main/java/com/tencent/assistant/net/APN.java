package com.tencent.assistant.net;

/** The kind of connection the device has. */
public enum APN {
    NO_NETWORK, WIFI, MOBILE;

    public static APN current() {
        NetworkState.refresh();
        if (!NetworkState.isAvailable()) {
            return NO_NETWORK;
        }
        return NetworkState.isWifiConnected() ? WIFI : MOBILE;
    }
}
