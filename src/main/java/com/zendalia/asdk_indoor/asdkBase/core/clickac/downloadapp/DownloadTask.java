package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

class DownloadTask {

    private String appId;
    private String downloadUrl;
    private String filePath;
    private String packageName;
    private String appName;
    private long size = 0; // 文件大小 byte
    private long progress; // 已下载的文件大小 byte
    private int state = 0;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public DownloadTask() {
    }

    public static DownloadTask fromAppInfo(AppInfo appInfo) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.appId = appInfo.getId();
        downloadTask.packageName = appInfo.getPackageName();
        downloadTask.appName = appInfo.getName();
        downloadTask.size = appInfo.getSize() <= 0 ?
                HjUIUtils.getSp().getLong(downloadTask.appName, 0) : appInfo.getSize();
        downloadTask.state = 0;
        downloadTask.progress = 0;
        downloadTask.downloadUrl = appInfo.getDownloadUrl();
        HjAdLogUtils.d("  HjAdFileUtils.getDownloadDir()   ==   null ? :  " + (HjAdFileUtils.getDownloadDir() == null));
        downloadTask.filePath = HjAdFileUtils.getDownloadDir() + downloadTask.appName + ".apk";
        return downloadTask;
    }

    public String getFilePath() {
        return filePath;
    }

    public synchronized String getDownloadUrl() {
        return downloadUrl;
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized long getSize() {
        return size;
    }

    // size变化时存入SharedPreferences中
    public synchronized void setSize(long size) {
        if (this.size != size) {
            this.size = size;
            HjUIUtils.getSp().edit().putLong(appName, size).commit();
        }
    }

    public synchronized long getProgress() {
        return progress;
    }

    public synchronized void setProgress(long progress) {
        this.progress = progress;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

}
