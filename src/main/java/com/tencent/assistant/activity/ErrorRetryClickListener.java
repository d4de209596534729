package com.tencent.assistant.activity;

import android.view.View;

/** The error page's retry asks for the detail again, with the retries restored, showing the loading view. */
class ErrorRetryClickListener implements View.OnClickListener {
    private final AppDetailActivity activity;

    ErrorRetryClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.retryCount = 3;
        this.activity.setLoadingState(false);
        this.activity.requestAppDetail();
    }
}
