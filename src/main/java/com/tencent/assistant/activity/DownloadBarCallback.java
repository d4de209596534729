package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.controller.DownloadBarListener;

/**
 * Hears the detail screen's bar actions once done: a download action is reported and the bar shows the new state;
 * a share leaves the screen for the chooser, which is no pause that needs the detail tab measured again.
 */
class DownloadBarCallback implements DownloadBarListener {
    private final AppDetailActivity activity;

    DownloadBarCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownload() {
        this.activity.reportButtonAction(200);
        this.activity.refreshDownloadBar();
    }

    @Override
    public void onComment() {
        // the comment dialog is up; it hands its score back through saveParams
    }

    @Override
    public void onShare() {
        this.activity.skipPauseMessage = true;
    }
}
