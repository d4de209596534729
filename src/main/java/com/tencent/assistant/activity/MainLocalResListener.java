package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

/** An app installed, removed or replaced: the assistant tab's count is read again. */
class MainLocalResListener implements LocalResListener {
    private final MainActivity activity;

    MainLocalResListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        this.activity.updateToastNumber2();
    }

    @Override
    public void onPackageUnRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        this.activity.updateToastNumber2();
    }

    @Override
    public void onPackageChanged(LocalApkInfo localApkInfo, boolean isSucc) {
        this.activity.updateToastNumber2();
    }
}
