package com.zenlalio.android.coolmart.download;

/**
 * Entry to the store's download manager for code outside the download package.
 */
public class DownloadCenter {
    private static final DownloadCenter INSTANCE = new DownloadCenter();

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    public DownloadDbManager getDownloadManager() {
        return DownloadDbManager.getInstance();
    }
}
