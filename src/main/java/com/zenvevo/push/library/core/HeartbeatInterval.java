/*
 * Chooses the heartbeat interval from the current network: mobile connections pick a value by
 * network class, and every other status uses defaultInterval.
 */
package com.zenvevo.push.library.core;

import com.zenvevo.push.library.core.util.NetworkUtil;

public class HeartbeatInterval {

    /**
     * The fields are public and mutable, so other code can change them and later calls use the new
     * values.
     */
    public static long defaultInterval = 540000;
    public static long unknownMobileInterval = 540000;
    public static long interval3G = 270000;
    public static long interval2G = 270000;

    public static long getHeartbeatInterval() {
        NetworkUtil.NetworkStatus networkStatus = NetworkUtil.getNetworkStatus() ;
        long defaultIntervalTemp = defaultInterval;
        // For example, on a 3G mobile link interval3G (270000) is returned; on Wi-Fi the branch is
        // skipped and defaultInterval (540000) is returned.
        if(networkStatus == NetworkUtil.NetworkStatus.MOBILE) {
            NetworkUtil.NETWORK_CLASS networkClass = NetworkUtil.getNetworkClass();
            if (networkClass == NetworkUtil.NETWORK_CLASS.NETWORK_3_G) {
                defaultIntervalTemp = interval3G;
            } else if (networkClass == NetworkUtil.NETWORK_CLASS.NETWORK_2_G) {
                defaultIntervalTemp = interval2G;
            } else {
                defaultIntervalTemp = unknownMobileInterval;
            }
        }
        return defaultIntervalTemp;
    }
}
