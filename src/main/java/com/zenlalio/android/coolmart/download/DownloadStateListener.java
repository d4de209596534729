package com.zenlalio.android.coolmart.download;

/**
 * What a download progress view shows of one task: idle, downloading, paused, a state text, and
 * byte progress.
 */
public interface DownloadStateListener {
    void onProgress(long progress, long max);

    void onIdle();

    void onDownloading();

    void onPause(long progress, long max);

    void onStateText(String text);

    void onStateProgress(String state, long totalSize, long currentSize);
}
