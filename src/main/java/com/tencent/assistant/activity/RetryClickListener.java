package com.tencent.assistant.activity;

import android.view.View;

/** The retry button of the game news screen's error page: shows the spinner and asks for the news again. */
class RetryClickListener implements View.OnClickListener {
    private final GameInfoListActivity activity;

    RetryClickListener(GameInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.dataManager.loadData();
    }
}
