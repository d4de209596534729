package com.zendalia.rsdk.report.raw.inner;

import com.zendalia.base.download.HjDownloadItem;
import com.zendalia.base.download.HjDownloadListener;

/** A download listener that hears nothing until the caller overrides what it wants. */
public abstract class AbstractDownloadListener implements HjDownloadListener {
    @Override
    public void onStart(HjDownloadItem item) {
    }

    @Override
    public void onProcessing(HjDownloadItem item) {
    }

    @Override
    public void onStop(HjDownloadItem item) {
    }

    @Override
    public void onFinish(HjDownloadItem item) {
    }

    @Override
    public void onError(HjDownloadItem item, int errorCode, String message) {
    }
}
