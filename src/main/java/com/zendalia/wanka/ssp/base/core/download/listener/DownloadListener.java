package com.zendalia.wanka.ssp.base.core.download.listener;

import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;

/**
 * What the owner of a download hears: started, failed and finished.
 */
public interface DownloadListener {
    void onDownloadStart(DownloadTask task);

    void onDownloadFailed(DownloadTask task, int errorCode, String errorMsg);

    void onDownloadFinished(DownloadTask task);
}
