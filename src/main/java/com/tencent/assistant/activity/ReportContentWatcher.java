package com.tencent.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Submitting a report is possible once a reason is ticked or words are written. */
class ReportContentWatcher implements TextWatcher {
    private final ReportActivity activity;

    ReportContentWatcher(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.submitButton.setEnabled(this.activity.hasInput());
    }
}
