package com.zenlalio.wasdk.asdkBase.core.clickac.downloadapp;

/** The app an ad downloads: its id, package, name and APK address. */
public class AppInfo {
    private long id;
    private String packageName;
    private String name;
    private String downloadUrl;

    public AppInfo(long id, String packageName, String name, String downloadUrl) {
        this.id = id;
        this.packageName = packageName;
        this.name = name;
        this.downloadUrl = downloadUrl;
    }

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
