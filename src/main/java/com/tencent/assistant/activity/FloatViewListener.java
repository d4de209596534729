package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;

/** The title bar's floating menu acts as the download bar's share and comment buttons. */
class FloatViewListener implements AppdetailFloatingDialog.IOnFloatViewListener {
    private final AppDetailActivity activity;

    FloatViewListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        if (this.activity.floatingDownloadHelper != null) {
            this.activity.floatingDownloadHelper.onShare();
        }
    }

    @Override
    public void onComment() {
        if (this.activity.floatingDownloadHelper != null) {
            this.activity.floatingDownloadHelper.onComment();
        }
    }
}
