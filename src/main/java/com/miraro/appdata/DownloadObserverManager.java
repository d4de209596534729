package com.miraro.appdata;

import com.zenlalio.android.coolmart.download.DownloadDbManager;

/**
 * Registers views that show a download task, so they hear of its changes.
 */
public class DownloadObserverManager {
    private static final DownloadObserverManager INSTANCE = new DownloadObserverManager();

    public static DownloadObserverManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(DownloadStateListener observer) {
        DownloadDbManager.getInstance().addListener(observer);
    }

    public void removeObserver(DownloadStateListener observer) {
        DownloadDbManager.getInstance().removeListener(observer);
    }
}
