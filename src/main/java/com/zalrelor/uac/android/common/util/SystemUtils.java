package com.zalrelor.uac.android.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SystemUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
