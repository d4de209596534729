package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

/** An app installed, removed or replaced: the installed-app screen adds it, drops it, or takes the whole list again. */
class InstalledAppResListener implements LocalResListener {
    private final InstalledAppManagerActivity activity;

    InstalledAppResListener(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        this.activity.handler.obtainMessage(2, localApkInfo).sendToTarget();
    }

    @Override
    public void onPackageUnRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        this.activity.handler.obtainMessage(3, localApkInfo).sendToTarget();
    }

    @Override
    public void onPackageChanged(LocalApkInfo localApkInfo, boolean isSucc) {
        this.activity.handler.removeMessages(1);
        this.activity.handler.obtainMessage(1, LocalResManager.getInstance().getInstalledApps()).sendToTarget();
    }
}
