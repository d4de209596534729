package com.zenlalio.wasdk.asdkBase.core.clickac.downloadapp;

import com.zenlalio.wasdk.asdkBase.common.util.AppHelper;

import java.io.File;

/** One app's download: state (see DownloadManager), sizes and the APK file in the app's files. */
public class DownloadInfo {
    private long id;
    private String packageName;
    private String url;
    private String path;
    private volatile int state;
    private volatile long totalSize;
    private volatile long downloadedSize;

    public static DownloadInfo from(AppInfo appInfo) {
        DownloadInfo info = new DownloadInfo();
        info.id = appInfo.getId();
        info.packageName = appInfo.getPackageName();
        info.url = appInfo.getDownloadUrl();
        File dir = new File(AppHelper.getContext().getFilesDir(), "apk/wasdk");
        dir.mkdirs();
        info.path = new File(dir, appInfo.getPackageName() + ".apk").getAbsolutePath();
        return info;
    }

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
}
