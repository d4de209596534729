package com.miraro.appdata;

/**
 * Registers views that show an app's install state, so they hear of package changes.
 */
public class InstallObserverManager {
    private static final InstallObserverManager INSTANCE = new InstallObserverManager();

    public static InstallObserverManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(InstallStateListener observer) {
        AppScanManager.getInstance().register(observer);
    }

    public void removeObserver(InstallStateListener observer) {
        AppScanManager.getInstance().unregister(observer);
    }
}
