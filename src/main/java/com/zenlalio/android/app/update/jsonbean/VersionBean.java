/*
 * Version name ("v2") and package name ("p4") of one app; "v2" is the same key UpdateItemBean uses
 * for its version name.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class VersionBean {
    @SerializedName("v2")
    private String versionName;

    @SerializedName("p4")
    private String packageName;

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

}
