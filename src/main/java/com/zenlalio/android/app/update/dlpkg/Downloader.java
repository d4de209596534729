package com.zenlalio.android.app.update.dlpkg;

/** What the scheduler builds for an item: its download, headed for the item's own path. */
public class Downloader {

    private final DownloadInfo info;

    Downloader(DownloadItem item) {
        info = new DownloadInfo(item, item.getDownloadPath(), 0);
        info.setStatus(190);
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }
}
