package qd.tencent.assistant.activity;

import android.app.Activity;

import com.tencent.assistant.DialogInfo3;
import com.tencent.assistant.download.DownloadTask2;

/** Asked while a download waits for room: left cleans the ticked files, right goes on downloading. */
final class DeleteApkDialogInfo extends DialogInfo3 {
    private final SpaceCleanActivity activity;
    private final DownloadTask2 downloadTask;

    DeleteApkDialogInfo(SpaceCleanActivity activity, DownloadTask2 downloadTask) {
        this.activity = activity;
        this.downloadTask = downloadTask;
    }

    @Override
    public void onLeftBtnClick() {
        new CleanClickListener(this.activity).onClick(null);
    }

    @Override
    public void onRightBtnClick() {
        if (this.downloadTask != null) {
            this.activity.downloadTicket = this.downloadTask.downloadTicket;
        }
        this.activity.finishWithResult(Activity.RESULT_OK);
    }
}
