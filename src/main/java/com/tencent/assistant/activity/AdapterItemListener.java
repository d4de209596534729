package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.AdapterCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/** A tick changed on the APK screen: counts the ticked APKs and updates the delete button and select-all box. */
class AdapterItemListener implements AdapterCallback {
    private final ApkMgrActivity activity;

    AdapterItemListener(ApkMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelectChanged(int position, boolean selected) {
        List<LocalApkInfo> apps = this.activity.localApkManager.getApkList();
        this.activity.selectedCount = this.activity.countSelected(apps);
        this.activity.updateFooter(this.activity.selectedCount);
        this.activity.updateSelectAll(apps.size());
    }
}
