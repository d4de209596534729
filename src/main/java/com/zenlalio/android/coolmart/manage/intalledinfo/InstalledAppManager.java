package com.zenlalio.android.coolmart.manage.intalledinfo;

import com.miraro.appdata.AppScanManager;
import com.miraro.appdata.InstallStateListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The installed apps the last scan found (by package name), and the views told when packages
 * change.
 */
public class InstalledAppManager {
    private static final InstalledAppManager INSTANCE = new InstalledAppManager();

    public final ConcurrentHashMap<String, InstalledAppBean> installedApps = new ConcurrentHashMap<>();

    public static InstalledAppManager getInstance() {
        return INSTANCE;
    }

    public void addListener(InstallStateListener listener) {
        AppScanManager.getInstance().register(listener);
    }
}
