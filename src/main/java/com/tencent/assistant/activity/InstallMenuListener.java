package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.silentinstall.PackageUtils;

/** The row menu's install: hands that APK file to the system installer. */
class InstallMenuListener implements View.OnClickListener {
    private final ApkMgrActivity activity;
    private final int position;
    private final LocalApkInfo info;

    InstallMenuListener(ApkMgrActivity activity, int position, LocalApkInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (this.info != null) {
            PackageUtils.installApk(this.activity, this.info.localFilePath);
        }
    }
}
