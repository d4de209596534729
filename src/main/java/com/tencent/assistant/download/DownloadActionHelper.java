package com.tencent.assistant.download;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.silentinstall.PackageUtils;

/** What an app button does with a download task: start, pause, resume, install, open. */
public class DownloadActionHelper {
    private static final DownloadActionHelper INSTANCE = new DownloadActionHelper();

    public static DownloadActionHelper getInstance() {
        return INSTANCE;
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

    public static void openApp(DownloadTask2 task) {
        Intent intent = AstApp.getInstance().getPackageManager().getLaunchIntentForPackage(task.packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AstApp.getInstance().startActivity(intent);
        }
    }
}
