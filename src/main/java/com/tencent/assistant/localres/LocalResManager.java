package com.tencent.assistant.localres;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's local resources: the APK files on storage (LocalApkManager) and the installed apps, whose installs
 * and removals (the package broadcasts) it tells its listeners of.
 */
public class LocalResManager {
    private static LocalResManager instance;
    private final LocalApkManager localApkManager = new LocalApkManager();
    private final List<LocalResListener> listeners = new ArrayList<>();
    private BroadcastReceiver packageReceiver;

    public static synchronized LocalResManager getInstance() {
        if (instance == null) {
            instance = new LocalResManager();
        }
        return instance;
    }

    public LocalApkManager getLocalApkManager() {
        return this.localApkManager;
    }

    /** The installed apps (system ones too: callers filter by flags). */
    public List<LocalApkInfo> getInstalledApps() {
        List<LocalApkInfo> apps = new ArrayList<>();
        PackageManager pm = AstApp.getInstance().getPackageManager();
        for (PackageInfo pkg : pm.getInstalledPackages(0)) {
            apps.add(toInfo(pm, pkg));
        }
        return apps;
    }

    /** The installed app of that package, or null when it is not installed. */
    public LocalApkInfo getInstalledApkInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        PackageManager pm = AstApp.getInstance().getPackageManager();
        try {
            return toInfo(pm, pm.getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static LocalApkInfo toInfo(PackageManager pm, PackageInfo pkg) {
        LocalApkInfo info = new LocalApkInfo();
        info.packageName = pkg.packageName;
        info.versionCode = pkg.versionCode;
        info.versionName = pkg.versionName;
        info.installTime = pkg.firstInstallTime;
        info.isInstalled = true;
        if (pkg.applicationInfo != null) {
            info.flags = pkg.applicationInfo.flags;
            info.appName = String.valueOf(pm.getApplicationLabel(pkg.applicationInfo));
            info.localFilePath = pkg.applicationInfo.sourceDir;
        }
        if (info.appName == null || info.appName.equals("null")) {
            info.appName = pkg.packageName;
        }
        return info;
    }

    public synchronized void registerListener(LocalResListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        if (this.packageReceiver == null) {
            this.packageReceiver = new PackageReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            AstApp.getAppContext().registerReceiver(this.packageReceiver, filter);
        }
    }

    public synchronized void unregisterListener(LocalResListener listener) {
        this.listeners.remove(listener);
    }

    /** Hands a package broadcast to the listeners: added, replaced (added while replacing) or removed. */
    private class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            List<LocalResListener> copy;
            synchronized (LocalResManager.this) {
                copy = new ArrayList<>(listeners);
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                LocalApkInfo info = getInstalledApkInfo(packageName);
                if (info == null) {
                    return;
                }
                for (LocalResListener listener : copy) {
                    if (replacing) {
                        listener.onPackageChanged(info, true);
                    } else {
                        listener.onPackageRegister(info, true);
                    }
                }
            } else if (!replacing) {
                LocalApkInfo info = new LocalApkInfo();
                info.packageName = packageName;
                for (LocalResListener listener : copy) {
                    listener.onPackageUnRegister(info, true);
                }
            }
        }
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
