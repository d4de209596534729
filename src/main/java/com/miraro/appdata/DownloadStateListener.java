package com.miraro.appdata;

/**
 * Told when a download task of the store changes; getPackageId names the task it shows.
 */
public interface DownloadStateListener {
    void onDownloadChanged();

    String getPackageId();
}
