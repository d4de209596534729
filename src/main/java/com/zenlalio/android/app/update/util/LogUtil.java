package com.zenlalio.android.app.update.util;

import android.util.Log;

/** The update SDK's log. */
public final class LogUtil {

    private static final String TAG = "AppUpdate";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
