package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/** Told when a scan of the APK files on storage finishes, with what it found. */
public interface ScanCallback {
    void onScanFinished(List<LocalApkInfo> apks);
}
