package com.tencent.assistant;

public class AppConst {
    /** What an app's button shows: to get, to update, in the download queue, or on the device. */
    public enum AppState {
        DOWNLOAD, UPDATE, DOWNLOADING, QUEUING, PAUSED, FAIL, DOWNLOADED, INSTALLED, INSTALLING, UNINSTALLING, ILLEGAL, SDKUNSUPORT
    }

    public enum ROOT_STATUS {
        UNKNOWN, ROOTED, UNROOTED
    }
}
