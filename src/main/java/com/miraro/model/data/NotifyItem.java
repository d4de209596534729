package com.miraro.model.data;

/** One app in a download notification, with its download's state. */
public class NotifyItem {

    /** How far an app's download is: state 1 waiting, 3 running, 4 done, 5 failed, 6 cancelled. */
    public static class DownloadState {
        private int progress;
        private int state;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    private String appName;
    private String pkgName;
    private long fileSize;
    private long size;
    private String iconUrl;
    private String iconDir;
    private String url;
    private String versionName;
    private String description;
    private int style;
    private int notifyId;
    private DownloadState downloadState;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconDir(String iconDir) {
        this.iconDir = iconDir;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }
}
