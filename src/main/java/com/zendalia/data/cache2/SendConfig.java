package com.zendalia.data.cache2;

import android.content.Context;
import android.content.SharedPreferences;

/** The data SDK's remote switches, kept in the hj_datasdk_settings preferences. */
public class SendConfig {
    private final SharedPreferences settings;

    public SendConfig(Context context) {
        settings = context.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    }

    public void setSwitches(int upApps, int floatingSwitch) {
        settings.edit().putInt("up_apps", upApps).putInt("floating_switch", floatingSwitch).commit();
    }

    /** The send interval in hours. */
    public void setInterval(int interval) {
        settings.edit().putInt("interval", interval).commit();
    }
}
