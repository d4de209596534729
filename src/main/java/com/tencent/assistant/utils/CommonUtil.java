package com.tencent.assistant.utils;

import android.os.Build;

public class CommonUtil {
    /** The device's Android API level. */
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
