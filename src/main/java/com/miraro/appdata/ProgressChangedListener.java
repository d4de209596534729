package com.miraro.appdata;

/**
 * Byte progress of the download a button shows.
 */
public interface ProgressChangedListener {
    void onProgressChanged(long currentBytes, long totalBytes);

    void onDownloadProgress(long currentBytes, long totalBytes);
}
