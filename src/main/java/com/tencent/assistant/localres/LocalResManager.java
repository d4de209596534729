package com.tencent.assistant.localres;

import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.io.File;

/** The device's local resources; for now the APK files on storage (LocalApkManager). */
public class LocalResManager {
    private static LocalResManager instance;
    private final LocalApkManager localApkManager = new LocalApkManager();

    public static synchronized LocalResManager getInstance() {
        if (instance == null) {
            instance = new LocalResManager();
        }
        return instance;
    }

    public LocalApkManager getLocalApkManager() {
        return this.localApkManager;
    }

    /** The installed app of that package, or null when it is not installed. */
    public LocalApkInfo getInstalledApkInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            PackageInfo pkg = AstApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            LocalApkInfo info = new LocalApkInfo(new File(String.valueOf(pkg.applicationInfo.sourceDir)));
            info.packageName = packageName;
            info.isInstalled = true;
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
