/*
 * Works out an int state for an AppInfo from its install and download status and writes it onto
 * the AppInfo for the JS bridge. checkStatus looks the app up by package name in
 * InstalledAppManager's installed map and by package id in the download center's task map. Without
 * a task, the state comes from install status and version; with a task, resolveDownloadState
 * translates the task status unless the installed version is already current. applyState writes
 * the state and progress, and setState is applyState with zero bytes. release nulls both download
 * fields, so checkStatus must not run after it.
 */
package com.zenlalio.android.coolmart.jsbridge;

import com.zenlalio.android.coolmart.download.DownloadCenter;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.webview.jsbridge.beans.AppInfo;
import com.zenlalio.android.coolmart.manage.intalledinfo.InstalledAppBean;
import com.zenlalio.android.coolmart.manage.intalledinfo.InstalledAppManager;

/**
 * 校验和设置当前app状态
 *
 */
public class AppStatusChecker {

    private DownloadCenter downloadCenter = DownloadCenter.getInstance();
    private DownloadDbManager downloadManager = downloadCenter.getDownloadManager();


    /**
     * 检查当前app的安装和下载状态
     *
     * @return 有下载任务时返回下载任务的状态码，否则返回app状态
     */
    public int checkStatus(final AppInfo appInfo) {
        // If either key is null, 1 is returned and the AppInfo is not modified.
        int state = 1; //默认为未下载状态
        InstalledAppBean installedApp;
        if (appInfo.packageName == null || appInfo.packageId == null) {
            return state;
        }

        installedApp = InstalledAppManager.getInstance().installedApps.get(appInfo.packageName);
        String packageId = appInfo.packageId;
        DownloadInfo downloadInfo = downloadManager.downloadTasks.get(packageId);
        if (downloadInfo == null) {

            if (installedApp == null) {
                state = 1;
                setState(appInfo, state);
            } else {
                // Only a strictly higher offered version counts as an update: offered 5 against
                // installed 4 gives 11, while 4 against 4 gives 8.
                if (appInfo.getVersionCode() > installedApp.getVersion()) {
                    state = 11;
                    setState(appInfo, state);
                } else {
                    state = 8;
                    setState(appInfo, state);
                }
            }
        } else {

            if (installedApp == null) {
                // The value stored here is the raw download status, not the mapped state: task
                // status 192 returns 192 while appInfo.state becomes 3.
                state = resolveDownloadState(appInfo, downloadInfo);
            } else {
                if (appInfo.getVersionCode() > installedApp.getVersion()) {
                    state = resolveDownloadState(appInfo, downloadInfo);
                } else {
                    state = 8;
                    setState(appInfo, state);
                }
            }
        }
        // This runs after the state is set, so any progress was computed with the AppInfo size
        // from before this overwrite.
        if (installedApp != null) {
            appInfo.packageName = installedApp.getPackageName();// 同步packageName
            appInfo.versionCode = "" + installedApp.getVersion();
            appInfo.size = "" + installedApp.getSize();
        }
       return state;
    }

    public void setState(AppInfo appInfo, int state) {
        applyState(appInfo, state, 0L);
    }


    /**
     * 设置需要下载等状态
     *
     * @param state 状态
     */
    private void applyState(AppInfo appInfo, int state, long load) {
        if (appInfo != null) {

            appInfo.downloadPross = 0d;
            appInfo.doWnloadSize = load;
            // Guards against division by zero; with a size of 0 or less, progress stays 0.
            // Example: 250 bytes of 1000 gives 0.25.
            if (appInfo.getSize() > 0) {
                appInfo.downloadPross = (double) appInfo.doWnloadSize / appInfo.getSize();
            }
            appInfo.state = state;
        }
    }


    /**
     * 根据下载任务状态设置当前app的状态
     *
     * @return 下载任务的状态码
     */
    private int resolveDownloadState(AppInfo appInfo, DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            setState(appInfo, 1);
            return 1;
        }

        // Only the 192, 193, 188 and 189 branches carry these bytes into progress; the other
        // branches reset progress to 0 through setState.
        long load = downloadInfo.getCurrentBytes();
        switch (downloadInfo.getStatus()) {
            case 0:
                setState(appInfo, 12);
                break;
            case 8:
                setState(appInfo, 8);
                break;

            case 9:
                setState(appInfo, 9);
                break;
            case 192:
                applyState(appInfo, 3, load);
                break;
            case 193:
                applyState(appInfo, 5, load);
                break;
            case 194:
                setState(appInfo, 15);
                break;
            case 195:
            case 196:
                setState(appInfo, 13);
                break;
            case 198:
                setState(appInfo, 5);
                break;
            case 200:
                setState(appInfo, 9);
                break;
            case 188:
                applyState(appInfo, 4, load);
                break;
            case 189:
                applyState(appInfo, 6, load);
                break;
            case 500:
                setState(appInfo, 14);
                break;
            case 490:
                setState(appInfo, 1);
                break;
            // An unlisted status leaves the AppInfo unchanged but is still returned.
            default:
                break;
        }
        return downloadInfo.getStatus();

    }

    /**
     * 释放资源
     */
    public void release() {
        downloadCenter = null;
        downloadManager = null;
    }
}
