/*
 * Static logging front end over android.util.Log: every level writes under one shared tag and
 * prefixes the message with a bracketed version string and the caller's tag joined by "->". For
 * example, info("A", "x") with tag T and version V logs "[V]A->x" under T. The tag and version are
 * mutable statics set through the two setters and read by every later call. isDebugBuild combines
 * BuildConfigHelper with CPAccountConfig.
 */
package com.zenlalio.account.utils;

import android.util.Log;

import com.zenlalio.account.api.CPAccountConfig;

public class LogUtils {

    /**
     * Compile-time constant gate checked by every log method; when false, no message is built or
     * written.
     */
    private static final boolean LOG = true;
    private static String APP_TAG = "CPCommon";
    private static String APP_VERSION = "20220214-v1.0.6";

    /**
     * Affects every later log line, since all methods read APP_TAG at call time.
     */
    public static void setLogBaseTAG(String baseTAG) {
        APP_TAG = baseTAG;
    }

    public static void setLogBaseVersion(String version) {
        APP_VERSION = version;
    }

    /**
     * Send a DEBUG log message
     *
     * @param msg
     */
    public static void debug(String tag, String msg) {
        if (LOG)
            Log.d(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg);
    }

    /**
     * Send a VERBOSE log message
     *
     * @param msg
     */
    public static void verbose(String tag, String msg) {
        if (LOG)
            Log.v(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg);
    }

    /**
     * Send a INFO log message
     *
     * @param msg
     */
    public static void info(String tag, String msg) {
        if (LOG)
            Log.i(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg);
    }

    /**
     * Send a WARNING log message
     *
     * @param msg
     */
    public static void warn(String tag, String msg) {
        if (LOG)
            Log.w(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg);
    }

    /**
     * Send a ERROR log message
     *
     * @param msg
     */
    public static void error(String tag, String msg) {
        if (LOG)
            Log.e(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg);
    }


    public static void debug(String tag, String msg, Throwable tr) {
        if (LOG)
            Log.d(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg, tr);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        if (LOG)
            Log.v(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg, tr);
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (LOG)
            Log.i(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg, tr);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (LOG)
            Log.w(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (LOG)
            Log.e(APP_TAG, "[" + APP_VERSION + "]" + tag + "->" + msg, tr);
    }

    /**
     * 返回是否是DEBUG版本,true为DEBUG版本
     */
    public static boolean isDebugBuild() {
        // BuildConfigHelper's debug flag is fixed to false, so this returns true exactly when
        // CPAccountConfig reports that production is not in use.
        return BuildConfigHelper.getInstance().isDebug() || !CPAccountConfig.getInstance().isUseProduction();
    }

}
