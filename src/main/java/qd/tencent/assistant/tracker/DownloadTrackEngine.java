package qd.tencent.assistant.tracker;

import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/** Finds the download an app has in DownloadManager2's list and tells its callbacks on the main thread. */
public class DownloadTrackEngine {
    private final List<DownloadTrackCallback> callbacks = new ArrayList<>();

    public synchronized void register(DownloadTrackCallback callback) {
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public synchronized void unregister(DownloadTrackCallback callback) {
        this.callbacks.remove(callback);
    }

    public void load(final SimpleAppModel model) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(model);
                List<DownloadTrackCallback> targets;
                synchronized (DownloadTrackEngine.this) {
                    targets = new ArrayList<>(callbacks);
                }
                for (DownloadTrackCallback callback : targets) {
                    callback.onDownloadTracked(model, task);
                }
            }
        });
    }
}
