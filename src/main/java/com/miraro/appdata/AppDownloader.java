package com.miraro.appdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.download.DownloadInfo;
import com.zenlalio.android.coolmart.utils.install.PackageInstaller;

import java.io.File;

/**
 * Installs an update whose APK is already downloaded, the way a download button does: the session
 * installer, then the privileged installer, then the system installer screen.
 */
public class AppDownloader {

    public static void install(Context context, AppUpdateInfo update, String from) {
        DownloadInfo task = DownloadDbManager.getInstance().getTaskByPackage(update.getPackageName());
        if (task == null || task.filePath == null) {
            return;
        }
        File apkFile = new File(task.filePath);
        if (!apkFile.exists()) {
            return;
        }
        if (!InstallCompat.supportsNewInstaller()) {
            ApkInstaller.installLegacy(context, task.filePath, task.bdMeta, task.appSource);
            return;
        }
        InstallParams params = ApkInstaller.createInstallParams(context, task.filePath);
        params.setBdMeta(task.bdMeta);
        if (!InstallManager.getInstance().install(apkFile, params)) {
            Handler handler = new Handler(Looper.getMainLooper());
            if (!PackageInstaller.getInstance(context).installPackage(context, apkFile, task.packageName, handler)) {
                ApkInstaller.installLegacy(context, task.filePath, task.bdMeta, task.appSource);
            }
        }
    }
}
