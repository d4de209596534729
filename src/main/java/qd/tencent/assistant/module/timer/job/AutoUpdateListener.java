package qd.tencent.assistant.module.timer.job;

/** Told by AutoUpdateAppHandler when its pass queued the downloads and when the pass is done. */
public interface AutoUpdateListener {
    void onDownloadsQueued();

    void onUpdateDone();
}
