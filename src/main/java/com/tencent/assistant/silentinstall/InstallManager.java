package com.tencent.assistant.silentinstall;

/**
 * Installs and uninstalls: silently (pm, which needs system rights or root) when the app may, else
 * through the system's installer and uninstaller screens.
 */
public class InstallManager {
    private static InstallManager instance;

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    /** 1: a reinstall uninstalls the old app first; 0 (default): the install goes first. AppConfig "install_style". */
    public int getInstallStyle() {
        return com.tencent.assistant.AppConfig.getInstance().getInt("install_style", 0);
    }

    /** Installs the task's package (its localPath): silently when the task asks and the app may, else by the installer. */
    public void addTask(TaskBean task) {
        android.content.Context context = com.qq.AppService.AstApp.getInstance();
        if (task.silent && PackageUtils.canSilentInstall(context)
                && PackageUtils.installApkReplace(context, task.localPath) == PackageUtils.INSTALL_SUCCEEDED) {
            return;
        }
        PackageUtils.installApk(context, task.localPath);
    }

    /** Uninstalls the package: silently when the app may, else by the system's uninstaller. */
    public void uninstall(android.content.Context context, android.os.Handler handler, String packageName, long appId, String extra) {
        if (!PackageUtils.canSilentInstall(context) || PackageUtils.uninstallApkSilently(context, packageName) != PackageUtils.DELETE_SUCCEEDED) {
            PackageUtils.startUninstallIntent(context, packageName);
        }
    }

    /** An install needs room for the unpacked app beside its package: twice the package's size. */
    public static long getRequiredSpace(long apkSize) {
        return apkSize * 2;
    }
}
