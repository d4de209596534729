/*
 * Pairs an app's version and package info ("u1") with an update item carrying download details
 * ("i2"); either may be null.
 */
package com.zenlalio.android.app.update.jsonbean;

import com.google.gson.annotations.SerializedName;

public class ResultBean {

    @SerializedName("u1")
    private VersionBean appInfo;

    @SerializedName("i2")
    private UpdateItemBean versionInfo;

    public VersionBean getAppInfo() {
        return appInfo;
    }

    public UpdateItemBean getVersionInfo() {
        return versionInfo;
    }
}
