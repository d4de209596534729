package com.miraro.appdata;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The installed apps the last scan found, by package name; each entry's version code is the
 * installed one, which a button compares with the store's version.
 */
public class AppUpdateManager {
    private static final AppUpdateManager INSTANCE = new AppUpdateManager();

    public final ConcurrentHashMap<String, AppUpdateInfo> updateInfoMap = new ConcurrentHashMap<>();

    public static AppUpdateManager getInstance() {
        return INSTANCE;
    }
}
