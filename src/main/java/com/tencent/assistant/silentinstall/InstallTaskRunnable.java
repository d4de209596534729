package com.tencent.assistant.silentinstall;

/** A silent install of the package file (pm: needs system rights, else it fails and the installer opens). */
class InstallTaskRunnable implements Runnable {
    private final InstallUninstallDialogManager manager;
    private final String localFilePath;

    InstallTaskRunnable(InstallUninstallDialogManager manager, String localFilePath) {
        this.manager = manager;
        this.localFilePath = localFilePath;
    }

    @Override
    public void run() {
        TaskBean task = new TaskBean();
        task.localPath = localFilePath;
        task.silent = true;
        InstallManager.getInstance().addTask(task);
    }
}
