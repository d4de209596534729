package com.tencent.assistant.activity;

import qd.tencent.assistant.callback.DownloadCallback;

/** A change of the download queue: the tab checks once per run for a finished download to tell of. */
class CompetitiveTabDownloadCallback implements DownloadCallback {
    private final CompetitiveTabActivity activity;

    CompetitiveTabDownloadCallback(CompetitiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadChanged() {
        this.activity.refreshDownloadState();
    }
}
