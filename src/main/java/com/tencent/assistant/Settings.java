package com.tencent.assistant;

/** The legacy store's settings as the channel code reads them: the values of AppConfig. */
public class Settings {
    private static final Settings INSTANCE = new Settings();

    public static Settings getInstance() {
        return INSTANCE;
    }

    public long getLong(String key, long def) {
        return AppConfig.getInstance().getLong(key, def);
    }

    /** The setting that turns on the channel's special handling of installs without silent install. */
    public boolean isSpecialHandlingEnabled() {
        return AppConfig.getInstance().getBoolean("special_handling_enabled", false);
    }
}
