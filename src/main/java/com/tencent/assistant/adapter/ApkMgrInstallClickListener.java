package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.silentinstall.PackageUtils;

/** A row's install button: hands the APK file to the system installer. */
class ApkMgrInstallClickListener implements View.OnClickListener {
    private final ApkMgrAdapter adapter;
    private final int position;
    private final LocalApkInfo info;

    ApkMgrInstallClickListener(ApkMgrAdapter adapter, int position, LocalApkInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        PackageUtils.installApk(this.adapter.context, this.info.localFilePath);
    }
}
