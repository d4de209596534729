/*
 * Joins configuration settings ("r3") with a ResultBean ("u4") that itself holds the version and
 * the update item, so reaching the item takes two null checks.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class SettingBean {

    @SerializedName("r3")
    private ConfigSettingBean settings;

    @SerializedName("u4")
    private ResultBean appInfoWrapper;

    public ConfigSettingBean getSettings() {
        return settings;
    }

    public ResultBean getAppInfoWrapper() {
        return appInfoWrapper;
    }
}
