package com.tencent.assistant.localres;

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

    /** Reads the installed apps again (their versions decide which apps are updatable). */
    public static void refreshInstalledApps() {
        com.tencent.assistant.module.AppUpdateSyncEngine.getInstance().request();
    }

    /** Scans the storage's APK files again. */
    public static void refreshLocalResources() {
        getInstance().getLocalApkManager().scan();
    }
}
