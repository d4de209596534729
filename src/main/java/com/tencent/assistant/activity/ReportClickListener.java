package com.tencent.assistant.activity;

import android.view.View;

/**
 * A tick box of the report page toggles (the boxes that exclude download and install problems turn
 * those off); submit sends the ticked reasons and the words for this page's app.
 */
class ReportClickListener implements View.OnClickListener {
    private final ReportActivity activity;

    ReportClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.submitButton) {
            if (this.activity.hasInput()) {
                this.activity.submitButton.setEnabled(false);
                this.activity.reportManager.sendReport(this.activity.appId, this.activity.apkId,
                        this.activity.buildReportTypes(), this.activity.contentEditText.getText().toString());
            }
            return;
        }
        view.setSelected(!view.isSelected());
        this.activity.updateCheckBoxes();
        this.activity.submitButton.setEnabled(this.activity.hasInput());
    }
}
