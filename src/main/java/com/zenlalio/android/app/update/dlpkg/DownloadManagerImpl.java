package com.zenlalio.android.app.update.dlpkg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The SDK's download manager and its scheduler: enqueued items wait in the pending list and run,
 * up to the concurrent maximum, each on its DownloadThread. Changes reach the observers (the
 * manager's, by priority, then the item's own) on the main thread; a finished download makes room
 * for the next pending one.
 */
class DownloadManagerImpl implements DownloadManager2, DownloadScheduler {

    static final int MSG_UPDATED = 1;
    static final int MSG_FINISHED = 2;

    private final Context mContext;
    private final ArrayList<DownloadObserver> observers = new ArrayList<DownloadObserver>();
    private final ArrayList<DownloadInfo> active = new ArrayList<DownloadInfo>();
    private final ArrayList<DownloadInfo> pending = new ArrayList<DownloadInfo>();
    private int maxConcurrent = 2;
    private int retryDelay = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DownloadInfo info = (DownloadInfo) msg.obj;
            if (msg.what == MSG_FINISHED) {
                removeDownload(info);
            }
            notifyObservers(info);
            if (msg.what == MSG_FINISHED) {
                startNext();
            }
        }
    };

    DownloadManagerImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void enqueue(final DownloadItem item) {
        DownloadInfo info = createDownloader(item).getDownloadInfo();
        synchronized (this) {
            pending.add(info);
        }
        startDownload(info);
    }

    @Override
    public synchronized void registerObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public synchronized void unregisterObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Downloader createDownloader(DownloadItem downloadItem) {
        return new Downloader(downloadItem);
    }

    @Override
    public synchronized void startDownload(final DownloadInfo downloadInfo) {
        if (!canDownload(downloadInfo)) {
            return;
        }
        pending.remove(downloadInfo);
        active.add(downloadInfo);
        downloadInfo.setStatus(192);
        downloadInfo.start(handler, mContext);
    }

    @Override
    public synchronized boolean canDownload(DownloadInfo downloadInfo) {
        return downloadInfo.isReadyToStart() && active.size() < maxConcurrent;
    }

    @Override
    public synchronized void stopDownload(final DownloadInfo downloadInfo) {
        downloadInfo.setControl(2);
        removeDownload(downloadInfo);
    }

    @Override
    public void pauseDownload(DownloadInfo downloadInfo) {
        downloadInfo.setControl(1);
    }

    @Override
    public void deleteFile(final String fileName) {
        new File(fileName).delete();
    }

    @Override
    public void setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    @Override
    public synchronized void setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    @Override
    public void onDownloadUpdated(final DownloadInfo mDownloadInfo) {
        handler.obtainMessage(MSG_UPDATED, mDownloadInfo).sendToTarget();
    }

    @Override
    public synchronized void removeDownload(final DownloadInfo downloadInfo) {
        active.remove(downloadInfo);
        pending.remove(downloadInfo);
    }

    @Override
    public synchronized void shutdown() {
        for (DownloadInfo info : active) {
            info.setControl(2);
        }
        cleanup();
    }

    @Override
    public synchronized ArrayList<DownloadInfo> getActiveDownloads() {
        return new ArrayList<DownloadInfo>(active);
    }

    @Override
    public synchronized ArrayList<DownloadInfo> getPendingDownloads() {
        return new ArrayList<DownloadInfo>(pending);
    }

    @Override
    public synchronized void cleanup() {
        active.clear();
        pending.clear();
    }

    @Override
    public DownloadScheduler getScheduler() {
        return this;
    }

    private void notifyObservers(DownloadInfo info) {
        ArrayList<DownloadObserver> ordered;
        synchronized (this) {
            ordered = new ArrayList<DownloadObserver>(observers);
        }
        Collections.sort(ordered, (a, b) -> b.getPriority() - a.getPriority());
        for (DownloadObserver observer : ordered) {
            observer.onDownloadChanged(info);
        }
        DownloadObserver own = info.getDownloadItem().getObserver();
        if (own != null && !ordered.contains(own)) {
            own.onDownloadChanged(info);
        }
    }

    private synchronized void startNext() {
        for (DownloadInfo info : new ArrayList<DownloadInfo>(pending)) {
            startDownload(info);
        }
    }
}
