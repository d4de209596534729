package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

/** Told when an app is installed (register), removed (unregister) or replaced by another version (changed). */
public interface LocalResListener {
    void onPackageRegister(LocalApkInfo localApkInfo, boolean isSucc);

    void onPackageUnRegister(LocalApkInfo localApkInfo, boolean isSucc);

    void onPackageChanged(LocalApkInfo localApkInfo, boolean isSucc);
}
