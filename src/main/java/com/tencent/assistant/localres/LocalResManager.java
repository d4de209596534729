package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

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

    /** The installed app of that package (its package file, version), or null when it is not installed. */
    public LocalApkInfo getApkInfo(String packageName) {
        try {
            android.content.pm.PackageInfo info = com.qq.AppService.AstApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            String source = info.applicationInfo != null ? info.applicationInfo.sourceDir : null;
            LocalApkInfo apk = new LocalApkInfo(new java.io.File(source != null ? source : packageName));
            apk.packageName = packageName;
            apk.versionCode = info.versionCode;
            apk.isInstalled = true;
            return apk;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Reads the installed apps again (their versions decide which apps are updatable). */
    public static void refreshInstalledApps() {
        com.tencent.assistant.module.AppUpdateSyncEngine.getInstance().request();
    }

    /** Scans the storage's APK files again. */
    public static void refreshLocalResources() {
        getInstance().getLocalApkManager().scan();
    }
}
