package com.tencent.assistant.download;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.silentinstall.PackageUtils;

import java.util.List;

import qd.tencent.assistant.manager.DownloadRecordManager;

/** What an app button does with a download task: start, pause, resume, install, open. */
public class DownloadActionHelper {
    private static final DownloadActionHelper INSTANCE = new DownloadActionHelper();

    public static DownloadActionHelper getInstance() {
        return INSTANCE;
    }

    /** Downloads each app not yet downloaded; a downloaded one goes to the installer. */
    public void startBatchDownload(List apps, StatInfo statInfo) {
        for (Object app : apps) {
            SimpleAppModel model = (SimpleAppModel) app;
            DownloadTask2 task = DownloadManager2.getInstance().getDownloadTask(model);
            if (task == null) {
                task = DownloadTask2.create(model, statInfo);
            }
            if (AppStateHelper.getAppState(model) == AppConst.AppState.DOWNLOADED) {
                installApk(task);
            } else {
                task.autoInstall = true;
                startDownload(task);
                DownloadRecordManager.getInstance().addRecord(task.downloadTicket);
            }
        }
    }

    /** Hands a new or known task to the store's download queue (a running one stays as it is). */
    public static void addTask(DownloadTask2 task) {
        DownloadManager2.getInstance().start(task);
    }

    public static void startDownload(DownloadTask2 task) {
        DownloadManager2.getInstance().start(task);
    }

    public static void pauseDownload(String downloadTicket) {
        DownloadManager2.getInstance().pause(downloadTicket);
    }

    public static void resumeDownload(DownloadTask2 task) {
        DownloadManager2.getInstance().start(task);
    }

    /** Hands the downloaded APK to the system installer. */
    public static void installApk(DownloadTask2 task) {
        PackageUtils.installApk(AstApp.getInstance(), task.getFilePath());
    }

    /** Installs the downloaded tasks one after another; onlyReady: skips a task whose APK is gone. */
    public static void installTasks(java.util.List tasks, boolean onlyReady) {
        for (Object item : tasks) {
            DownloadTask2 task = (DownloadTask2) item;
            if (!onlyReady || task.isApkReady()) {
                installApk(task);
            }
        }
    }

    public static void openApp(DownloadTask2 task) {
        Intent intent = AstApp.getInstance().getPackageManager().getLaunchIntentForPackage(task.packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AstApp.getInstance().startActivity(intent);
        }
    }

    /** What an app button does in the app's state: download, pause, go on, install or open; false where it does nothing. */
    public static boolean actOnState(SimpleAppModel app, DownloadTask2 task) {
        switch (AppStateHelper.getAppState(app)) {
            case DOWNLOAD:
            case UPDATE:
                startDownload(task);
                break;
            case DOWNLOADING:
            case QUEUING:
                pauseDownload(task.downloadTicket);
                break;
            case PAUSED:
            case FAIL:
                resumeDownload(task);
                break;
            case DOWNLOADED:
                installApk(task);
                break;
            case INSTALLED:
                openApp(task);
                break;
            default:
                return false;
        }
        return true;
    }
}
