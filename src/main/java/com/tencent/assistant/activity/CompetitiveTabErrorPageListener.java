package com.tencent.assistant.activity;

import android.view.View;

/** The error page's retry: the page goes, the loading view shows and the feed is asked for again. */
class CompetitiveTabErrorPageListener implements View.OnClickListener {
    private final CompetitiveTabActivity activity;

    CompetitiveTabErrorPageListener(CompetitiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.errorPage.setVisibility(View.GONE);
        this.activity.showLoading();
        this.activity.dataManager.refresh();
    }
}
