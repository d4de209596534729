package com.tencent.assistant.activity;

/** When the installed-app screen closes: lets go of its app list. */
class InstalledAppCleanupTask implements Runnable {
    private final InstalledAppManagerActivity activity;

    InstalledAppCleanupTask(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.appModels.clear();
    }
}
