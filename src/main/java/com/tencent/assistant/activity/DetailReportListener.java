package com.tencent.assistant.activity;

import com.tencent.assistant.component.PopViewDialog;

/** A report from the rating dialog goes out as the download bar's action (200, a click). */
class DetailReportListener implements PopViewDialog.IOnReportListener {
    private final AppDetailActivity activity;

    DetailReportListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport() {
        this.activity.reportButtonAction(200);
    }
}
