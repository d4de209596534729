package com.zalrelor.uac.android.common.util;

import android.content.Context;

/** The SDK's own preferences (game-assistant window switches). */
public class PreferenceUtil {
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        ContextUtils.getContext().getSharedPreferences("uac_preference", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
