package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.localres.model.LocalApkInfo;

/** The select-all box ticks every listed APK, or unticks them all when all are ticked. */
class SelectAllClickListener implements View.OnClickListener {
    private final ApkMgrActivity activity;

    SelectAllClickListener(ApkMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean select = !this.activity.selectAllBox.isSelected();
        for (LocalApkInfo info : this.activity.localApkManager.getApkList()) {
            info.isSelected = select;
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.adapterCallback.onItemSelectChanged(-1, select);
    }
}
