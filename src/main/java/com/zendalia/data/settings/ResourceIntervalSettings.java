package com.zendalia.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** How often new game content is looked for, as the server sets it. */
public class ResourceIntervalSettings {
    private static ResourceIntervalSettings sInstance;
    private final SharedPreferences settings;

    private ResourceIntervalSettings(Context context) {
        settings = context.getApplicationContext().getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    }

    public static synchronized ResourceIntervalSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ResourceIntervalSettings(context);
        }
        return sInstance;
    }

    public void setNewResInterval(int interval) {
        settings.edit().putInt("new_res_interval", interval).commit();
    }
}
