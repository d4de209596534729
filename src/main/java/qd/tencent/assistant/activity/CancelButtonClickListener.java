package qd.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.stat.StatReporter2;

/** "Cancel" closes the recommend popup without downloading. */
class CancelButtonClickListener implements View.OnClickListener {
    private final RecommendPopWindowActivity activity;

    CancelButtonClickListener(RecommendPopWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatReporter2.getInstance().report(this.activity.getPageId(), this.activity.getPrePageId(), "10_002", 200, (byte) 0,
                this.activity.buildCloseStatExtra());
        this.activity.dismissPopWindow();
    }
}
