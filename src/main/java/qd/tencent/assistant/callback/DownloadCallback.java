package qd.tencent.assistant.callback;

/** Told when a task of the download queue changed (added, running, finished, removed). */
public interface DownloadCallback {
    void onDownloadChanged();
}
