package com.tencent.assistant.silentinstall;

import com.qq.AppService.AstApp;

/** A silent uninstall of the package (pm: needs system rights, else the uninstaller opens). */
class UninstallTaskRunnable implements Runnable {
    private final InstallUninstallDialogManager manager;
    private final String packageName;

    UninstallTaskRunnable(InstallUninstallDialogManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        InstallManager.getInstance().uninstall(AstApp.getInstance(), null, packageName, 0L, null);
    }
}
