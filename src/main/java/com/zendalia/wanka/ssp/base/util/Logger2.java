package com.zendalia.wanka.ssp.base.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the SSP core under one tag; SdkContext.init sets the level (5 debug, 0 silent).
 */
public class Logger2 {
    private static final String TAG = "coolpad_ad";
    private static int logLevel = 0;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void debug(String msg) {
        if (logLevel >= 5) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (logLevel >= 4) Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        if (logLevel >= 3) Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (logLevel >= 2) Log.e(TAG, String.valueOf(msg));
    }

    public static void warnThrowable(Throwable e) {
        if (logLevel >= 3) Log.w(TAG, e);
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date(millis));
    }
}
