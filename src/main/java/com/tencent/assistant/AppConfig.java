package com.tencent.assistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.AppService.AstApp;

/** The legacy store's key-value settings, kept in the preferences file "app_config". */
public class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        this.prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(AstApp.getInstance());
        }
        return instance;
    }

    public long getLong(String key, long def) {
        return this.prefs.getLong(key, def);
    }

    public int getInt(String key, int def) {
        return this.prefs.getInt(key, def);
    }

    public String getString(String key, String def) {
        return this.prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return this.prefs.getBoolean(key, def);
    }

    /** Stores a Long, Integer, Boolean or (any other value as) String. */
    public void set(String key, Object value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** The daily update push (on unless the user turned it off). */
    public boolean isUpdatePushEnabled() {
        return getBoolean("update_push_enabled", true);
    }

    /** The settings' switches and choices. */
    public boolean isThumbnailEnabled() {
        return getBoolean("thumbnail_enabled", true);
    }

    public AppConst.ROOT_STATUS getRootStatus() {
        return AppConst.ROOT_STATUS.values()[getInt("root_status", 0)];
    }

    public boolean isRootInstallEnabled() {
        return getBoolean("root_install_enabled", false);
    }

    public void setRootInstallEnabled(boolean enabled) {
        set("root_install_enabled", Boolean.valueOf(enabled));
    }

    public boolean isAutoDeletePackageEnabled() {
        return getBoolean("auto_delete_package", false);
    }

    /** The "update reminder" row: the daily update push. */
    public boolean isSoftwareUpdateEnabled() {
        return isUpdatePushEnabled();
    }

    /** The chosen entry of Global.getDownloadPathArray(). */
    public int getDownloadPathIndex() {
        return Math.min(getInt("download_path_index", 0), Global.getDownloadPathArray().length - 1);
    }
}
