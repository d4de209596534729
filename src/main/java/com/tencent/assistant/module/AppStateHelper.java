package com.tencent.assistant.module;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.ApkUtil;
import com.zenlalio.android.coolmart.download.DownloadContract;

import java.io.File;

/** An app's state from the device (installed version) and from its download task. */
public class AppStateHelper {

    /** The apps of a list of cards (CardItem), in order; cards without an app are skipped. */
    public static java.util.ArrayList toSimpleAppModels(java.util.ArrayList cards) {
        java.util.ArrayList list = new java.util.ArrayList();
        if (cards != null) {
            for (Object card : cards) {
                if (card instanceof com.tencent.assistant.protocol.jce.CardItem && ((com.tencent.assistant.protocol.jce.CardItem) card).appInfo != null) {
                    list.add(new SimpleAppModel(((com.tencent.assistant.protocol.jce.CardItem) card).appInfo));
                }
            }
        }
        return list;
    }

    public static AppConst.AppState getAppState(SimpleAppModel model) {
        int installed = ApkUtil.getInstalledVersionCode(model.packageName);
        if (installed >= model.versionCode) {
            return AppConst.AppState.INSTALLED;
        }
        DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(model);
        AppConst.AppState state = task == null ? AppConst.AppState.DOWNLOAD : getDownloadState(task, false, false);
        if (state == AppConst.AppState.DOWNLOAD && installed >= 0) {
            return AppConst.AppState.UPDATE;
        }
        return state;
    }

    /** The state of a download task; a finished task whose file is gone is to be downloaded again. */
    public static AppConst.AppState getDownloadState(DownloadTask2 task, boolean preferOther, boolean preferLocal) {
        if (task == null) {
            return AppConst.AppState.ILLEGAL;
        }
        switch (task.getStatus()) {
            case DownloadContract.STATUS_PENDING:
            case DownloadContract.STATUS_RESUMING:
            case DownloadContract.STATUS_WAITING_TO_RETRY:
            case DownloadContract.STATUS_WAITING_FOR_NETWORK:
            case DownloadContract.STATUS_QUEUED_FOR_WIFI:
                return AppConst.AppState.QUEUING;
            case DownloadContract.STATUS_RUNNING:
            case DownloadContract.STATUS_PAUSING:
                return AppConst.AppState.DOWNLOADING;
            case DownloadContract.STATUS_PAUSED:
            case DownloadContract.STATUS_INSUFFICIENT_SPACE:
                return task.getInfo().errorMsg != null ? AppConst.AppState.FAIL : AppConst.AppState.PAUSED;
            case DownloadContract.STATUS_SUCCESS:
            case DownloadContract.STATUS_DOWNLOADED:
                if (task.getFilePath() == null || !new File(task.getFilePath()).exists()) {
                    return AppConst.AppState.DOWNLOAD;
                }
                return ApkUtil.isAppInstalled(task.packageName, task.versionCode, 0) ? AppConst.AppState.INSTALLED : AppConst.AppState.DOWNLOADED;
            case DownloadContract.STATUS_INSTALLING:
                return AppConst.AppState.INSTALLING;
            case DownloadContract.STATUS_INSTALLED:
                return AppConst.AppState.INSTALLED;
            default:
                return AppConst.AppState.DOWNLOAD;
        }
    }

    /** The app of a list card, with the card's recommend reason. */
    public static SimpleAppModel toSimpleAppModel(com.tencent.assistant.protocol.jce.CardItem card) {
        SimpleAppModel model = new SimpleAppModel(card.appInfo);
        model.recommendReason = card.recommendReason;
        return model;
    }

    /** The app of a store detail answer (AppInfoModule). */
    public static SimpleAppModel toSimpleAppModel(com.tencent.assistant.protocol.jce.AppSimpleDetail app) {
        SimpleAppModel model = new SimpleAppModel();
        model.appId = app.appId;
        model.apkId = app.apkId;
        model.appName = app.appName;
        model.packageName = app.packageName;
        model.versionCode = app.versionCode;
        model.versionName = app.versionName;
        model.iconUrl = app.iconUrl;
        model.downloadUrl = app.downloadUrl;
        model.fileSize = app.fileSize;
        model.apkMd5 = app.apkMd5;
        return model;
    }

    /** The updatable apps the last update check found (AppUpdateCheckEngine). */
    public static int getUpdatableCount() {
        return AppUpdateCheckEngine.getInstance().getUpdatableApps().size();
    }

    /** Downloads running or waiting, as the download badge counts them. */
    public static int getToastNumber() {
        int count = 0;
        for (DownloadTask2 task : DownloadManager2.getInstance().getDownloadTasks()) {
            AppConst.AppState state = getDownloadState(task, false, false);
            if (state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.QUEUING) {
                count++;
            }
        }
        return count;
    }

    /** An APK the store can hand out: it has an id and a download URL. */
    public static boolean isValidApk(com.tencent.assistant.protocol.jce.ApkInfo apk) {
        return apk != null && apk.apkId > 0 && apk.downloadUrl != null && apk.downloadUrl.length() > 0;
    }

    /** Makes the model the given APK of its app, then refreshes its state. */
    public static void applyLatestApk(com.tencent.assistant.protocol.jce.ApkInfo apk, SimpleAppModel model) {
        model.apkId = apk.apkId;
        model.versionCode = apk.versionCode;
        model.versionName = apk.versionName;
        model.fileSize = apk.fileSize;
        model.downloadUrl = apk.downloadUrl;
        refreshState(model);
    }

    /** Reads the model's download task again from the download queue; the app's state goes to its buttons. */
    public static AppConst.AppState refreshState(SimpleAppModel model) {
        DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(model);
        if (task != null) {
            task.sync();
        }
        AppConst.AppState state = getAppState(model);
        com.tencent.assistant.manager.AppStateListenerManager.getInstance().notifyStateChanged(model.getDownloadKey(), state);
        return state;
    }

    /** Reads each app's state again and hands it to the buttons that show the app. */
    public static void refreshStates(java.util.List models) {
        if (models == null) {
            return;
        }
        for (Object item : new java.util.ArrayList(models)) {
            SimpleAppModel model = (SimpleAppModel) item;
            com.tencent.assistant.manager.AppStateListenerManager.getInstance().notifyStateChanged(model.getDownloadKey(), getAppState(model));
        }
    }

    /** The state of every download task by its package name; null while the download queue is not ready. */
    public static java.util.HashMap loadStateMap() {
        if (!DownloadManager2.getInstance().isReady()) {
            return null;
        }
        java.util.HashMap map = new java.util.HashMap();
        for (DownloadTask2 task : DownloadManager2.getInstance().getDownloadTasks()) {
            map.put(task.packageName, getDownloadState(task, false, false));
        }
        return map;
    }
}
