package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

/** The steps of an ad app's download: started, progress, downloaded or failed, installed, opened. */
public interface DownLoadStateChangListener {
    void onStartDownLoadApp(AppInfo appInfo);

    void onDownLoadProgress(AppInfo appInfo, long progress);

    void onDownLoadedApp(AppInfo appInfo);

    void onDownLoadedEro(AppInfo appInfo);

    void onAppInsalled(AppInfo appInfo);

    void onAppOpen(AppInfo appInfo, boolean isOpened);
}
