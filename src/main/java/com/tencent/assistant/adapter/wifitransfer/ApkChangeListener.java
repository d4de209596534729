package com.tencent.assistant.adapter.wifitransfer;

import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

/** An app installed, removed or replaced: the app grid takes the installed apps again. */
class ApkChangeListener implements LocalResListener {
    private final ApkGridViewAdapter adapter;

    ApkChangeListener(ApkGridViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPackageRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        this.adapter.refreshData();
    }

    @Override
    public void onPackageUnRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        this.adapter.refreshData();
    }

    @Override
    public void onPackageChanged(LocalApkInfo localApkInfo, boolean isSucc) {
        this.adapter.refreshData();
    }
}
