package com.tencent.assistant.activity;

import android.view.View;

/** The retry button of a game list screen's error page: loads the list again (it is empty then). */
class ErrorRetryListener implements View.OnClickListener {
    private final GameListBaseActivity activity;

    ErrorRetryListener(GameListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshData();
    }
}
