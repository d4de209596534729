package qd.tencent.assistant.manager;

import com.miraro.appdata.DownloadStateListener;
import com.tencent.assistant.manager.DownloadManager2;
import com.zenlalio.android.coolmart.download.DownloadDbManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import qd.tencent.assistant.callback.DownloadCallback;

/** Hands each change of the download queue to the registered screens. */
public class DownloadCallbackManager implements DownloadStateListener {
    private static DownloadCallbackManager instance;
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();

    public static synchronized DownloadCallbackManager getInstance() {
        if (instance == null) {
            instance = new DownloadCallbackManager();
            DownloadManager2.getInstance();
            DownloadDbManager.getInstance().addListener(instance);
        }
        return instance;
    }

    public void register(DownloadCallback callback) {
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public void unregister(DownloadCallback callback) {
        this.callbacks.remove(callback);
    }

    /** It watches every task. */
    @Override
    public String getPackageId() {
        return null;
    }

    @Override
    public void onDownloadChanged() {
        for (DownloadCallback callback : this.callbacks) {
            callback.onDownloadChanged();
        }
    }
}
