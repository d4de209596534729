package com.tencent.assistant.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/** While the words are being written (the keyboard shrinks the page), the page keeps them in view. */
class ReportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ReportActivity activity;

    ReportLayoutListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (this.activity.contentEditText != null && this.activity.contentEditText.hasFocus()) {
            this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
