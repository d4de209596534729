/*
 * Reacts to one download task's lifecycle events on behalf of DownloadManager2. Each event
 * refreshes the manager's notification, and most also persist the task through the
 * DownloadDatabase singleton and report trackers through DownloadManager2.reportTracker. The
 * callback is always looked up on the task captured at construction, while the work is done on the
 * task passed with each event. onPause is where a completed download is acted on: the installed
 * app is opened, or the APK install is started.
 */
package com.zendalia.wanka.ssp.base.core.download;

import com.zendalia.wanka.ssp.base.core.download.db.DownloadDatabase;
import com.zendalia.wanka.ssp.base.core.download.listener.DownloadListener2;
import com.zendalia.wanka.ssp.base.core.download.model.DownloadTask;
import com.zendalia.wanka.ssp.base.core.data.config.AdConfig;
import com.zendalia.wanka.ssp.base.core.report.error.ErrorReporter;

class DownloadStateListener implements DownloadListener2 {
    /**
     * Source of the callback for every event; the task each event carries is the one that gets
     * persisted and reported.
     */
    final DownloadTask info;
    final DownloadManager2 manager;

    DownloadStateListener(DownloadManager2 dm2, DownloadTask info2) {
        this.manager = dm2;
        this.info = info2;
    }

    @Override
    public void onFinish(DownloadTask info2) {
        DownloadDatabase.getInstance(DownloadManager2.context).updateDownloadInfo(info2);
        this.manager.updateNotification(info2);
        DownloadManager2.reportTracker(this.manager, info2, "click_tracker");
        DownloadManager2.reportTracker(this.manager, info2, "s_download_tracker");
        // Persists the task first, then reports the click and download-start trackers, and only
        // then calls the callback's onDownloadStart.
        if (info.getCallback() != null) {
            info.getCallback().onDownloadStart(info2);
        }
    }

    @Override
    public void onFailed(DownloadTask info2, int errorCode, String errorMsg) {
        this.manager.updateNotification(info2);
        if (info.getCallback() != null) {
            info.getCallback().onDownloadFailed(info2, errorCode, errorMsg);
        }
        // The failure goes to the shared ErrorReporter together with a freshly built AdConfig.
        ErrorReporter er = ErrorReporter.getInstance();
        AdConfig config = new AdConfig();
        er.report(config, errorCode, errorMsg);
    }

    @Override
    public void onResume(DownloadTask info2) {
        this.manager.updateNotification(info2);
    }

    @Override
    public void onPause(DownloadTask info2) {
        // An installed package is opened and its state set to 6, which updateDownloadInfo below
        // then stores; otherwise installApk runs and the stored state is only changed if the task
        // already holds 5 or 6.
        if (manager.isAppInstalled(info2.getPackageName(DownloadManager2.context))) {
            manager.openInstalledApp(info2);
            info2.setFileState(6);
        } else {
            manager.installApk(info2);
        }
        this.manager.updateNotification(info2);
        DownloadDatabase.getInstance(DownloadManager2.context).updateDownloadInfo(info2);
        DownloadManager2.reportTracker(this.manager, info2, "downloaded_tracker");
        if (info.getCallback() != null) {
            info.getCallback().onDownloadFinished(info2);
        }
    }

    @Override
    public void onInstall(DownloadTask info2) {
        this.manager.updateNotification(info2);
        DownloadDatabase.getInstance(DownloadManager2.context).updateDownloadInfo(info2);
    }
}
