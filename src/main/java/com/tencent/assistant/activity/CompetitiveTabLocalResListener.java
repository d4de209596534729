package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

/** An app installed, removed or replaced: the feed's cards show its new state. */
class CompetitiveTabLocalResListener implements LocalResListener {
    private final CompetitiveTabActivity activity;

    CompetitiveTabLocalResListener(CompetitiveTabActivity activity) {
        this.activity = activity;
    }

    private void refresh() {
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPackageRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        refresh();
    }

    @Override
    public void onPackageUnRegister(LocalApkInfo localApkInfo, boolean isSucc) {
        refresh();
    }

    @Override
    public void onPackageChanged(LocalApkInfo localApkInfo, boolean isSucc) {
        refresh();
    }
}
