/*
 * One offered update: version name, download URL, title, checksum and two switches, under short
 * JSON keys. Unlike the string flags in ConfigSettingBean, forced and silent are JSON booleans.
 * They keep their initial false when their keys are missing.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class UpdateItemBean {

    @SerializedName("v2")
    private String versionName;

    @SerializedName("u3")
    private String url;

    @SerializedName("p5")
    private String title;

    @SerializedName("f6")
    private String checksum;
    
    @SerializedName("h11")
    private boolean forced = false;
    
    @SerializedName("h12")
    private boolean silent = false;

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getTitle() {
        return title;
    }
    
    public boolean isForced() {
        return forced;
    }
    
    public boolean isSilent() {
        return silent;
    }
}
