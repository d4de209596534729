package com.zenlalio.wasdk.asdkBase.common.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "wasdk";

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
