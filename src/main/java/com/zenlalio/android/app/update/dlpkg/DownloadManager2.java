/*
 * Contract for the download manager kept by DownloadManagerHolder. It covers queueing items,
 * starting and stopping downloads, registering observers, retry delay and concurrency, and listing
 * active and pending downloads.
 */
package com.zenlalio.android.app.update.dlpkg;

import java.util.ArrayList;

public interface DownloadManager2
{
    public void enqueue(final DownloadItem item);

    public void registerObserver(DownloadObserver observer);
    public void unregisterObserver(DownloadObserver observer);

    public void startDownload(final DownloadInfo downloadInfo);
    public void stopDownload(final DownloadInfo downloadInfo);
    public void deleteFile(final String fileName);
    public void setRetryDelay(int retryDelay);
    public void setMaxConcurrent(int maxConcurrent) ;
    /**
     * DownloadInfo calls this after a reported size change and after whole-percent changes below
     * 100.
     */
    public void onDownloadUpdated(final DownloadInfo mDownloadInfo);

    public void shutdown();

    public ArrayList<DownloadInfo> getActiveDownloads();
    public ArrayList<DownloadInfo> getPendingDownloads();
    public void cleanup();
    DownloadScheduler getScheduler();

	
}
