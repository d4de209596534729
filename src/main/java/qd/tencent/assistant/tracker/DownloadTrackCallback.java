package qd.tencent.assistant.tracker;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.model.SimpleAppModel;

/** Told of the download a tracked app has in the download list (null when it has none). */
public interface DownloadTrackCallback {
    void onDownloadTracked(SimpleAppModel model, DownloadTask2 task);
}
