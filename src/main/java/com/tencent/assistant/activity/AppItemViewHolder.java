package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

/** An app installed, removed or replaced: the search page's rows show its new state. */
class AppItemViewHolder implements LocalResListener {
    private final AppSearchActivity activity;

    AppItemViewHolder(AppSearchActivity activity) {
        this.activity = activity;
    }

    private void refresh() {
        this.activity.resultAdapter.notifyDataSetChanged();
        this.activity.matchAdapter.notifyDataSetChanged();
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
