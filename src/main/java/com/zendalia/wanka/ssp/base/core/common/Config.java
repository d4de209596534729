package com.zendalia.wanka.ssp.base.core.common;

import com.zendalia.wanka.ssp.base.util.DeviceInfo;

/**
 * Settings of the SSP core: the ad server and the settings its replies change.
 */
public class Config {
    /** The SSP ad server (d3); its error upload is below it. */
    public static String adServerUrl = "http://ssp.zendalia.example/ssp/ad";
    public static String errorServerUrl = "http://ssp.zendalia.example/ssp/error";

    /** Least time between two ad requests of one view; the ad reply sets it (seconds there). */
    public static long sameViewInterval = 0;

    public static float getDensity() {
        return DeviceInfo.getDensity();
    }
}
