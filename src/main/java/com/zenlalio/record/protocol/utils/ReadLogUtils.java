/*
 * Wraps android.util.Log so every message goes out under one fixed tag, with the version and the
 * caller's tag in the text, for example "[v2.0]ReadHttpJsonUtils->postJson Exception:". Every
 * level method checks the single static LOG switch, which setLogShow writes and isDebugMode reads,
 * so turning it off silences all output at once.
 */
package com.zenlalio.record.protocol.utils;

import android.util.Log;

/**
 * description：log 帮助类
 */
public class ReadLogUtils {
    /**
     * Public and mutable, so it can also be set directly; it starts as true, so logging is on
     * until changed.
     */
    public static boolean LOG = true;

    // 应用标识符
    public static String APP_TAG_PAY = "RecordProtocolSDK";
    // 应用版本号
    public static String APP_VERSION_CODE = "v2.0";

    /**
     * 设置是否显示Log
     */
    public static void setLogShow(boolean log) {
        LOG = log;
    }

    /**
     * 是否调试环境
     */
    public static boolean isDebugMode() {
        // Reads the same flag that gates logging, so debug mode and log output cannot be switched
        // separately.
        return LOG;
    }

    /**
     * The Throwable overloads pass t on to Log, which adds its stack trace to the entry.
     */
    public static void info(String tag, String message, Throwable t) {
        if (LOG) {
            Log.i(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message, t);
        }
    }

    public static void info(String tag, String message) {
        if (LOG) {
            Log.i(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message);
        }
    }

    public static void debug(String tag, String message) {
        if (LOG) {
            Log.d(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message);
        }
    }

    public static void debug(String tag, String message, Throwable t) {
        if (LOG) {
            Log.d(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message, t);
        }
    }

    public static void warn(String tag, String message) {
        if (LOG) {
            Log.w(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message);
        }
    }

    public static void warn(String tag, String message, Throwable t) {
        if (LOG) {
            Log.w(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message, t);
        }
    }

    public static void error(String tag, String message) {
        if (LOG) {
            Log.e(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message);
        }
    }

    public static void error(String tag, String message, Throwable t) {
        if (LOG) {
            Log.e(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message, t);
        }
    }

    public static void verbose(String tag, String message) {
        if (LOG) {
            Log.v(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message);
        }
    }

    public static void verbose(String tag, String message, Throwable t) {
        if (LOG) {
            Log.v(APP_TAG_PAY, "[" + APP_VERSION_CODE + "]" + tag + "->" + message, t);
        }
    }
}
