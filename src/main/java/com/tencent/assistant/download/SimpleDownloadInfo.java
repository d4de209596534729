package com.tencent.assistant.download;

public class SimpleDownloadInfo {
    /** A task's state before the store's queue runs it, or SUCC once its APK is downloaded. */
    public enum DownloadState {
        INIT, PAUSED, SUCC
    }

    /** The task's received bytes as a percent of its size, 0 when the size is unknown. */
    public static int getPercent(DownloadTask2 task) {
        if (task == null || task.progress.totalLength <= 0) {
            return 0;
        }
        return (int) Math.min(100, task.progress.receivedLength * 100 / task.progress.totalLength);
    }
}
