package com.zalrelor.uac.android.common.util;

import android.content.Context;
import android.provider.Settings;

/** Values in Settings.System, shared by the apps that sign in on this device. */
public class SettingsUtils {
    public static String getString(Context context, String key, String defValue) {
        try {
            String value = Settings.System.getString(context.getContentResolver(), key);
            return value == null ? defValue : value;
        } catch (Exception e) {
            LOG.e("SettingsUtils", "[key:" + key + "] get failed(Exception)", e);
            return defValue;
        }
    }

    public static boolean putString(Context context, String key, String value) {
        try {
            return Settings.System.putString(context.getContentResolver(), key, value);
        } catch (Exception e) {
            LOG.e("SettingsUtils", "[key:" + key + "] put failed(Exception)", e);
            return false;
        }
    }
}
