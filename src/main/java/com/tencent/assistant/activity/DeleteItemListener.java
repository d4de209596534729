package com.tencent.assistant.activity;

import android.os.Message;
import android.view.View;

import com.tencent.assistant.localres.model.LocalApkInfo;

/** The row menu's delete: deletes that APK file. */
class DeleteItemListener implements View.OnClickListener {
    private final ApkMgrActivity activity;
    private final int position;
    private final LocalApkInfo info;

    DeleteItemListener(ApkMgrActivity activity, int position, LocalApkInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (this.info != null && this.activity.localApkManager.deleteApk(this.info)) {
            Message msg = this.activity.handler.obtainMessage(ApkMgrHandler.MSG_DELETED, this.info.isSelected ? 1 : 0, 0);
            this.activity.handler.sendMessage(msg);
        }
    }
}
