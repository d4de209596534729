package qd.tencent.assistant.activity;

import android.view.View;

/** "Install the selected" downloads the ticked apps and closes the popup. */
class DownloadButtonClickListener implements View.OnClickListener {
    private final RecommendPopWindowActivity activity;

    DownloadButtonClickListener(RecommendPopWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startDownloadSelected();
    }
}
