package qd.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.ScanCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

import qd.tencent.assistant.manager.ApkDelManager;

/** Adds the APK files the storage scan found to the clean list and tells the screen. */
final class ApkScanCallback implements ScanCallback {
    private final SpaceCleanActivity activity;

    ApkScanCallback(SpaceCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished(List<LocalApkInfo> apks) {
        ApkDelManager.getInstance().addLocalApks(apks);
        this.activity.handler.sendEmptyMessage(664);
    }
}
