package com.miraro.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device's id (Android id) and model, as the push SDK registers them. */
public final class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
