/*
 * Plain holder for the channel id, package name and version name of an app; PushReporter copies
 * them into the report's type, result and content fields.
 */
package com.zenlalio.android.app.update.report2;

/**
 * Description:
 * 上报信息
 */
public class ReportInfo {

    private String channelId;

    private String packageName;

    private String versionName;

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    public String getChannelId() {
        return this.channelId;
    }


    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
