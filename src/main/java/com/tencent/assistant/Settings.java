package com.tencent.assistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;

/** The legacy store's switches the server or the user set, in the preferences file "settings". */
public class Settings {
    private static Settings instance;

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AstApp.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Installs of the coolmart family take the special (silent) path even without the privilege. */
    public boolean isSpecialHandlingEnabled() {
        return getBoolean("special_handling_enabled", false);
    }
}
