package com.tencent.assistant.download;

import com.zenlalio.android.coolmart.download.DownloadContract;

/** Picks download tasks: type 0 the finished ones (APK downloaded), type 1 every task. */
public class DownloadTaskFilter {
    public static final int FINISHED = 0;
    public static final int ALL = 1;
    private final int type;

    private DownloadTaskFilter(int type) {
        this.type = type;
    }

    public static DownloadTaskFilter create(int type) {
        return new DownloadTaskFilter(type);
    }

    public boolean accept(DownloadTask2 task) {
        if (this.type == FINISHED) {
            return task.getStatus() == DownloadContract.STATUS_SUCCESS || task.getStatus() == DownloadContract.STATUS_DOWNLOADED;
        }
        return true;
    }
}
