package com.tencent.assistant.activity;

import android.view.View;

/** The error page's retry: the screen asks again for what failed (its onRetryRequest). */
class ErrorRetryListener implements View.OnClickListener {
    private final BaseActivity activity;

    ErrorRetryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onRetryRequest();
    }
}
