package com.zendalia.wanka.ssp.base.core;

import com.zendalia.wanka.ssp.base.core.download.listener.DownloadListener;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;

/**
 * Passes an ad download's events to the listener given to clickAd, if any.
 */
class DownloadCallback implements DownloadListener {
    final AdClickHandler handler;
    final DownloadListener listener;

    DownloadCallback(AdClickHandler handler, DownloadListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        if (listener != null) {
            listener.onDownloadStart(task);
        }
    }

    @Override
    public void onDownloadFailed(DownloadTask task, int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onDownloadFailed(task, errorCode, errorMsg);
        }
    }

    @Override
    public void onDownloadFinished(DownloadTask task) {
        if (listener != null) {
            listener.onDownloadFinished(task);
        }
    }
}
