package com.tencent.assistant.activity.item;

import android.view.View;

/** The retry button of a game list page's error page: shows the spinner and loads the list again. */
class RetryClickListener implements View.OnClickListener {
    private final GameListPage page;

    RetryClickListener(GameListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showLoading();
        page.onResume();
    }
}
