package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.util.Log;

/** The SDK's log, under the tag "zendalia_ad". */
public class HjAdLogUtils {
    private static final String TAG = "zendalia_ad";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(Throwable e) {
        Log.w(TAG, e);
    }
}
