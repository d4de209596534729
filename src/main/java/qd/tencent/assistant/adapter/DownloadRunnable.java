package qd.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;

/** Starts a game's download, posted from the game tab's button. */
class DownloadRunnable implements Runnable {
    private final GameTabRecommendAdapter adapter;
    private final DownloadTask2 task;

    DownloadRunnable(GameTabRecommendAdapter adapter, DownloadTask2 task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void run() {
        DownloadActionHelper.startDownload(this.task);
    }
}
