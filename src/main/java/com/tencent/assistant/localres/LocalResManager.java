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
}
