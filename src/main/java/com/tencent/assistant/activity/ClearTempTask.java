package com.tencent.assistant.activity;

import com.tencent.assistant.localres.model.LocalApkInfo;

/** When the APK screen closes: drops the icons loaded for the scanned APKs (the list outlives the screen). */
class ClearTempTask implements Runnable {
    private final ApkMgrActivity activity;

    ClearTempTask(ApkMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (LocalApkInfo info : this.activity.localApkManager.getApkList()) {
            info.icon = null;
        }
    }
}
