package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

/** The poll strategy that comes with a push message list, under "s1"; null when absent. */
public class ConfigBean {

    @SerializedName("s1")
    private ConfigSettingBean setting;

    public ConfigSettingBean getSetting() {
        return setting;
    }
}
