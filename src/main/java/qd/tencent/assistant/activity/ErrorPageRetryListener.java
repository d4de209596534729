package qd.tencent.assistant.activity;

import android.view.View;

/** The error page's retry asks again for the page that failed. */
class ErrorPageRetryListener implements View.OnClickListener {
    private final ShowSameTagAppsActivity activity;

    ErrorPageRetryListener(ShowSameTagAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.retry();
    }
}
