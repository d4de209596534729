package com.miraro.appdata;

import android.content.Context;

import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

/**
 * The download manager of the download and update screens: tasks for app updates and the actions
 * on every task at once.
 */
public class DownloadManagerHolder {
    private static final DownloadManagerHolder INSTANCE = new DownloadManagerHolder();

    public static DownloadManagerHolder getInstance() {
        return INSTANCE;
    }

    public DownloadTaskManager getTaskManager() {
        return DownloadTaskManager.getInstance();
    }

    private Context context() {
        return DownloadDbManager.getInstance().getContext();
    }

    private DownloadInfo taskFor(AppUpdateInfo update) {
        DownloadInfo info = DownloadDbManager.getInstance().getTask(update.getPackageId());
        if (info == null || info.versionCode != update.getVersionCode()) {
            DownloadInfo fresh = new DownloadInfo();
            if (info != null) {
                fresh.id = info.id;
            }
            fresh.pid = update.getPackageId();
            fresh.packageName = update.getPackageName();
            fresh.title = update.getAppName();
            fresh.url = update.getApkUrl();
            fresh.iconUrl = update.getIconUrl();
            fresh.versionCode = update.getVersionCode();
            fresh.apkSize = update.getSize();
            fresh.md5 = update.getSignMd5();
            fresh.bdMeta = update.getBdMeta();
            fresh.appSource = update.getAppSource();
            fresh.pageSource = update.getPageSource();
            fresh.pageName = update.getPageName();
            fresh.widgetName = update.getWidgetName();
            fresh.locationIndex = update.getPosition();
            info = fresh;
        }
        return info;
    }

    /**
     * Starts the update's download now.
     */
    public void addTask(AppUpdateInfo update) {
        startTask(update, false, false);
    }

    /**
     * Lists the update's download to start on Wi-Fi.
     */
    public void addWaitingTask(AppUpdateInfo update) {
        DownloadInfo info = taskFor(update);
        info.flag = DownloadContract.FLAG_RUNNING;
        getTaskManager().stop(info, DownloadContract.STATUS_QUEUED_FOR_WIFI);
    }

    /**
     * Starts the update's download; waiting only lists it, mobile marks it as allowed on mobile
     * data.
     */
    public void startTask(AppUpdateInfo update, boolean waiting, boolean mobile) {
        if (waiting) {
            addWaitingTask(update);
            return;
        }
        DownloadInfo info = taskFor(update);
        info.mobileFlow = mobile;
        getTaskManager().start(context(), info);
    }

    /**
     * The bean of the package's listed task, or null.
     */
    public APKBean getBean(String packageName) {
        DownloadInfo info = DownloadDbManager.getInstance().getTaskByPackage(packageName);
        if (info == null) {
            return null;
        }
        APKBean bean = new APKBean(info.packageName, info.title, info.url, info.iconUrl, info.apkSize, info.versionCode, info.pid, 0);
        bean.setApkMD5(info.md5);
        bean.setTotal_bytes(info.totalBytes);
        bean.setCurrent_size(info.currentBytes);
        bean.setStatus(info.status);
        bean.setBdMeta(info.bdMeta);
        bean.setSource(info.appSource);
        bean.setPageSource(info.pageSource);
        return bean;
    }

    /**
     * Starts every unfinished task that is not transferring.
     */
    public void startAll() {
        for (DownloadInfo info : DownloadDbManager.getInstance().getTasks()) {
            if (info.flag == DownloadContract.FLAG_RUNNING && !getTaskManager().isRunning(info.pid)) {
                getTaskManager().start(context(), info);
            }
        }
    }

    public void pauseAll() {
        for (DownloadInfo info : DownloadDbManager.getInstance().getTasks()) {
            if (info.flag == DownloadContract.FLAG_RUNNING && info.status != DownloadContract.STATUS_PAUSED) {
                getTaskManager().stop(info, DownloadContract.STATUS_PAUSED);
            }
        }
    }

    /**
     * Restarts the unfinished tasks; mobile marks them as allowed on mobile data.
     */
    public void resumeAll(boolean mobile) {
        for (DownloadInfo info : DownloadDbManager.getInstance().getTasks()) {
            if (info.flag == DownloadContract.FLAG_RUNNING && !getTaskManager().isRunning(info.pid)) {
                info.mobileFlow = info.mobileFlow || mobile;
                getTaskManager().start(context(), info);
            }
        }
    }

    public void removeTask(DownloadRecord record) {
        DownloadInfo info = DownloadDbManager.getInstance().getTask(record.pid);
        if (info != null) {
            getTaskManager().cancel(info);
        }
    }
}
