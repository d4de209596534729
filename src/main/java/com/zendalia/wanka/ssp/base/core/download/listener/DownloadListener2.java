/*
 * Callback contract for a download task. It is told when the task finishes, fails with an error
 * code and message, pauses, resumes or is installed, and each call receives the DownloadTask
 * involved.
 */
package com.zendalia.wanka.ssp.base.core.download.listener;

import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;

public interface DownloadListener2 {

    public abstract void onFinish(DownloadTask downloadTask);

    public abstract void onFailed(DownloadTask downloadTask, int errorCode,
                                  String errorMsg);

    public abstract void onResume(DownloadTask downloadTask);

    public abstract void onPause(DownloadTask downloadTask);

    public abstract void onInstall(DownloadTask downloadTask);

}
