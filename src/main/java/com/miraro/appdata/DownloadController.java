package com.miraro.appdata;

import android.content.Context;

import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;

/**
 * What a download button asks of the engine for one app: start, resume, pause, wait for Wi-Fi,
 * cancel. Tasks are kept by DownloadDbManager and transferred by DownloadTaskManager.
 */
public class DownloadController {
    private static final DownloadController INSTANCE = new DownloadController();

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    public DownloadTaskManager getTaskManager() {
        return DownloadTaskManager.getInstance();
    }

    private Context context() {
        return DownloadDbManager.getInstance().getContext();
    }

    /**
     * The task of the bean's package id, made from the bean when there is none or when the bean
     * asks for another version.
     */
    private DownloadInfo taskFor(APKBean bean) {
        DownloadInfo info = DownloadDbManager.getInstance().getTask(bean.getPid());
        if (info == null || (info.versionCode != bean.getVersionCode() && info.flag != DownloadContract.FLAG_RUNNING)) {
            DownloadInfo fresh = DownloadInfo.fromBean(bean);
            if (info != null) {
                fresh.id = info.id;
            }
            info = fresh;
        }
        return info;
    }

    public void startDownload(APKBean bean) {
        startDownloadOnMobile(bean, false);
    }

    public void startDownloadOnMobile(APKBean bean, boolean mobile) {
        DownloadInfo info = taskFor(bean);
        info.mobileFlow = mobile;
        getTaskManager().start(context(), info);
    }

    public void resumeDownload(APKBean bean) {
        resumeDownloadOnMobile(bean, false);
    }

    public void resumeDownloadOnMobile(APKBean bean, boolean mobile) {
        DownloadInfo info = taskFor(bean);
        info.mobileFlow = info.mobileFlow || mobile;
        getTaskManager().start(context(), info);
    }

    /**
     * A first start declined on mobile data: the task is listed and starts on Wi-Fi.
     */
    public void reserveDownload(APKBean bean) {
        DownloadInfo info = taskFor(bean);
        info.flag = DownloadContract.FLAG_RUNNING;
        if (info.status != DownloadContract.STATUS_QUEUED_FOR_WIFI) {
            getTaskManager().stop(info, DownloadContract.STATUS_QUEUED_FOR_WIFI);
        }
    }

    /**
     * A started task is stopped until Wi-Fi comes; a task already waiting is left alone.
     */
    public void waitForWifi(APKBean bean) {
        DownloadInfo info = DownloadDbManager.getInstance().getTask(bean.getPid());
        if (info == null) {
            reserveDownload(bean);
            return;
        }
        if (info.status != DownloadContract.STATUS_QUEUED_FOR_WIFI && info.status != DownloadContract.STATUS_WAITING_FOR_NETWORK) {
            getTaskManager().stop(info, DownloadContract.STATUS_QUEUED_FOR_WIFI);
        }
    }

    public void pauseDownload(APKBean bean) {
        DownloadInfo info = DownloadDbManager.getInstance().getTask(bean.getPid());
        if (info != null && info.flag == DownloadContract.FLAG_RUNNING) {
            getTaskManager().stop(info, DownloadContract.STATUS_PAUSED);
        }
    }

    /**
     * A long press pauses a running task and resumes a paused one.
     */
    public void handleLongClick(APKBean bean) {
        DownloadInfo info = DownloadDbManager.getInstance().getTask(bean.getPid());
        if (info == null || info.flag != DownloadContract.FLAG_RUNNING) {
            return;
        }
        if (getTaskManager().isRunning(info.pid)) {
            pauseDownload(bean);
        } else {
            resumeDownload(bean);
        }
    }

    public void cancel(String pid) {
        DownloadInfo info = DownloadDbManager.getInstance().getTask(pid);
        if (info != null) {
            getTaskManager().cancel(info);
        }
    }
}
