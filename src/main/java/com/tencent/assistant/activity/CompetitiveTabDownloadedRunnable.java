package com.tencent.assistant.activity;

import android.view.View;

import com.zenlalio.android.coolmart.R;

/** A download has finished and waits to be installed: the bubble under the title bar tells so. */
class CompetitiveTabDownloadedRunnable implements Runnable {
    private final CompetitiveTabActivity activity;

    CompetitiveTabDownloadedRunnable(CompetitiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.bubbleView.setText(R.string.competitive_downloaded_bubble);
        this.activity.bubbleView.setVisibility(View.VISIBLE);
    }
}
