package com.zendalia.rsdk.sdkutils;

/** The host's ids given to HjReportClient.initWithAppIdAndChannelId. */
public class ReportVersionInfo {
    public static final String SDK_VERSION = "1.3.0";
    public static String APP_ID = "";
    public static String CHANNEL_ID = "";
}
