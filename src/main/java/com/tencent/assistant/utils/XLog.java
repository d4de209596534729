package com.tencent.assistant.utils;

import android.util.Log;

/** The legacy store's log: Android's log under the given tag. */
public class XLog {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** Scheduling trace lines. */
    public static void hoot(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
