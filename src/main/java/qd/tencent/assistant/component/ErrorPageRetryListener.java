package qd.tencent.assistant.component;

import android.view.View;

/** The web tab's error page retry loads the page again. */
class ErrorPageRetryListener implements View.OnClickListener {
    private final SearchWebView view;

    ErrorPageRetryListener(SearchWebView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.startLoading();
    }
}
