package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

/** An app installed, removed or replaced: the software tab's recommend and ranking rows show its new state. */
class SoftwareLocalResListener implements LocalResListener {
    private final SoftwareTabActivity activity;

    SoftwareLocalResListener(SoftwareTabActivity activity) {
        this.activity = activity;
    }

    private void refresh() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.recommendAdapter != null) {
                    activity.recommendAdapter.notifyDataSetChanged();
                }
                if (activity.rankAdapter != null) {
                    activity.rankAdapter.notifyDataSetChanged();
                }
            }
        });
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
