package com.tencent.assistant.download;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.zenlalio.android.coolmart.download.DownloadInfo;

/**
 * One APK download as the legacy screens see it, over the store's own download task
 * (DownloadInfo, run by its DownloadTaskManager). The ticket is the store task's package id.
 */
public class DownloadTask2 {
    public final String downloadTicket;
    public String url;
    public String packageName;
    public String appName;
    public String iconUrl;
    /** The APK's file name once the store has one, else the app's name. */
    public String fileName;
    public int versionCode;
    public long fileSize;
    /** The version code whose download last failed, 0 if none. */
    public int errorCode;
    public StatInfo statInfo;
    public final Progress progress = new Progress();
    /** The state it is handed on in (DownloadActionHelper.addTask). */
    public SimpleDownloadInfo.DownloadState downloadState = SimpleDownloadInfo.DownloadState.INIT;
    /** Install the APK as soon as it is downloaded. */
    public boolean autoInstall;
    private boolean showNotification = true;
    private final DownloadInfo info;
    private final boolean external;

    public static class Progress {
        public long receivedLength;
        public long totalLength;
        public int displayPercent;
    }

    public DownloadTask2(DownloadInfo info, boolean external) {
        this.info = info;
        this.external = external;
        this.downloadTicket = info.pid;
        this.url = info.url;
        this.packageName = info.packageName;
        this.appName = info.title;
        this.iconUrl = info.iconUrl;
        this.versionCode = info.versionCode;
        this.fileSize = info.apkSize;
        sync();
    }

    /** A new task for the app's APK; it runs once DownloadActionHelper.startDownload hands it on. */
    public static DownloadTask2 create(SimpleAppModel model, StatInfo statInfo) {
        DownloadInfo info = new DownloadInfo();
        info.pid = String.valueOf(model.appId);
        info.packageName = model.packageName;
        info.title = model.appName;
        info.url = model.downloadUrl;
        info.iconUrl = model.iconUrl;
        info.md5 = model.apkMd5;
        info.versionCode = model.versionCode;
        info.apkSize = model.fileSize;
        info.appSource = "legacy";
        DownloadTask2 task = new DownloadTask2(info, false);
        task.statInfo = statInfo;
        return task;
    }

    public void updateStatInfo(int position, StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    /** Reads the store task's byte counts into progress. */
    public void sync() {
        this.progress.receivedLength = this.info.currentBytes;
        this.progress.totalLength = this.info.totalBytes > 0 ? this.info.totalBytes : this.info.apkSize;
        this.progress.displayPercent = SimpleDownloadInfo.getPercent(this);
        if (this.info.status == com.zenlalio.android.coolmart.download.DownloadContract.STATUS_SUCCESS
                || this.info.status == com.zenlalio.android.coolmart.download.DownloadContract.STATUS_DOWNLOADED) {
            this.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
        }
        this.fileName = this.info.filePath != null ? new java.io.File(this.info.filePath).getName() : this.info.title;
    }

    /** A new task made ready for its first start: its state from the beginning. */
    public void prepare() {
        this.downloadState = SimpleDownloadInfo.DownloadState.INIT;
        sync();
    }

    /** The downloaded APK is there to install. */
    public boolean isApkReady() {
        return getFilePath() != null && new java.io.File(getFilePath()).exists();
    }

    /** The store's task under this one. */
    public DownloadInfo getInfo() {
        return this.info;
    }

    public String getDownloadKey() {
        return this.packageName + "_" + this.versionCode;
    }

    public String getFilePath() {
        return this.info.filePath;
    }

    public int getStatus() {
        return this.info.status;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setShowNotification(boolean show) {
        this.showNotification = show;
    }

    public boolean isShowNotification() {
        return this.showNotification;
    }

    public boolean isHidden() {
        return false;
    }

    /** A task the store's own screens started, not the legacy ones. */
    public boolean isExternalTask() {
        return this.external;
    }
}
