package com.tencent.assistant.component;

import com.tencent.assistant.module.callback.AppStateListener;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;

import java.util.ArrayList;
import java.util.List;

/** The empty page's recommended apps: those neither downloading nor installed are shown, if any are left. */
class RefreshCardsTask implements AppStateListener {
    private final NormalErrorPage page;

    RefreshCardsTask(NormalErrorPage page) {
        this.page = page;
    }

    @Override
    public void onRecommendAppsLoaded(int seq, int errorCode, List<RecommendAppInfo> apps) {
        if (errorCode != 0 || apps == null || this.page.recommendView == null) {
            return;
        }
        ArrayList<RecommendAppInfo> shown = this.page.filterInstalledApps(this.page.filterDownloadingApps(apps));
        if (!shown.isEmpty()) {
            this.page.showRecommendApps(shown);
        }
    }
}
