package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.ScanCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/** Tells the APK screen that the storage scan finished. */
class ScanResultListener implements ScanCallback {
    private final ApkMgrActivity activity;

    ScanResultListener(ApkMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished(List<LocalApkInfo> apks) {
        this.activity.handler.sendEmptyMessage(ApkMgrHandler.MSG_SCAN_FINISHED);
    }
}
