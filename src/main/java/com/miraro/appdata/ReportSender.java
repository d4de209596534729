package com.miraro.appdata;

import android.content.Context;

/**
 * Sends an app click event to the statistics server.
 */
public class ReportSender {

    public static void send(Context context, ReportEvent event) {
        StatisticsReporter.send("app_click", event.getParams());
    }
}
