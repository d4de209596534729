/*
 * Wraps android.util.Log under the single tag "AppDataSDK" and prefixes each message with the
 * caller's tag in brackets. info, debug, warn and error log only after setEnabled(true), while
 * logError and logErrorAgain always log.
 */
package com.zenlalio.appdata.storage;

import android.util.Log;

/**
 * The Logger class
 */
public final class Logger2 {

    /**
     * Static and off by default, so a single setEnabled call affects every caller.
     */
    private static boolean enabled = false;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i("AppDataSDK", "[" + tag + "]" + msg);
        }
    }

    /**
     * When enabled, the exception is also printed to standard error, so it appears twice.
     */
    public static void error(String tag, String msg, Exception e) {
        if (enabled) {
            Log.e("AppDataSDK", "[" + tag + "]" + msg, e);
            e.printStackTrace();
        }
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void logError(String tag, String msg) {
        Log.e("AppDataSDK", "[" + tag + "]" + msg);
    }

    public static void logErrorAgain(String tag, String msg) {
        Log.e("AppDataSDK", "[" + tag + "]" + msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d("AppDataSDK", "[" + tag + "]" + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w("AppDataSDK", "[" + tag + "]" + msg);
        }
    }
}
