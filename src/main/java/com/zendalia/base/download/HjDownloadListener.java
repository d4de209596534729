package com.zendalia.base.download;

/** What a download tells: started, progress, stopped, finished, or failed with a code. */
public interface HjDownloadListener {
    void onStart(HjDownloadItem item);

    void onProcessing(HjDownloadItem item);

    void onStop(HjDownloadItem item);

    void onFinish(HjDownloadItem item);

    void onError(HjDownloadItem item, int errorCode, String message);
}
