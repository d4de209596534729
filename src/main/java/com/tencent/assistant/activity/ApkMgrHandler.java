package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * The APK screen's main-thread updates: 1 the scan finished (counts the ticked APKs again, shows the list or the
 * empty page), 2 files were deleted (arg1 of them ticked).
 */
class ApkMgrHandler extends Handler {
    static final int MSG_SCAN_FINISHED = 1;
    static final int MSG_DELETED = 2;
    private final ApkMgrActivity activity;

    ApkMgrHandler(ApkMgrActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_SCAN_FINISHED:
                List apps = this.activity.localApkManager.getApkList();
                this.activity.selectedCount = this.activity.countSelected(apps);
                this.activity.selectAllBox.setEnabled(true);
                if (!apps.isEmpty()) {
                    this.activity.showListView();
                }
                this.activity.refreshList(0, false);
                break;
            case MSG_DELETED:
                this.activity.refreshList(msg.arg1, false);
                this.activity.refreshStorageInfo();
                break;
            default:
                break;
        }
    }
}
