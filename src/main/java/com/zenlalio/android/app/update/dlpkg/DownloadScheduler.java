/*
 * Contract for creating a Downloader per item, deciding whether a download may run, starting,
 * pausing, stopping or removing it, and listing active and pending downloads.
 */
package com.zenlalio.android.app.update.dlpkg;

import java.util.ArrayList;

public interface DownloadScheduler
{
    Downloader createDownloader(DownloadItem downloadItem);

    public void startDownload(DownloadInfo downloadInfo);
    public void stopDownload(DownloadInfo downloadInfo);
    public void pauseDownload(DownloadInfo downloadInfo);
    public boolean canDownload(DownloadInfo downloadInfo);

    void deleteFile(final String fileName);

    void removeDownload(final DownloadInfo downloadInfo);

    ArrayList<DownloadInfo> getActiveDownloads();

    ArrayList<DownloadInfo> getPendingDownloads();

    void cleanup();
}
