package com.zenlalio.android.app.update.data;

import com.google.gson.annotations.SerializedName;

/** One app of a pushed app list: what to download and what it is. */
public class UpdateEntry {

    @SerializedName("n1")
    private String name;

    @SerializedName("p2")
    private String packageName;

    @SerializedName("v3")
    private String versionName;

    @SerializedName("u4")
    private String url;

    @SerializedName("m5")
    private String md5;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
