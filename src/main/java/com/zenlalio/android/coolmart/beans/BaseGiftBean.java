/*
 * Download fields for gift models, with "package" mapped to packageX and size held as a long.
 */
package com.zenlalio.android.coolmart.beans;

import com.google.gson.annotations.SerializedName;

public class BaseGiftBean {
    @SerializedName("package")
    public String packageX;
    public String versionCode;
    public String apkUrl;
    public long size;
}
