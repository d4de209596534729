package com.tencent.assistant.localres;

import android.os.Environment;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.callback.ScanCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The APK files on external storage (two folder levels deep, where downloads land): scan() looks in the
 * background and tells the listeners on the main thread.
 */
public class LocalApkManager {
    private final List<ScanCallback> listeners = new ArrayList<>();
    private volatile List<LocalApkInfo> apks = new ArrayList<>();

    public synchronized void registerListener(ScanCallback listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(ScanCallback listener) {
        this.listeners.remove(listener);
    }

    public void registerCallback(ScanCallback listener) {
        registerListener(listener);
    }

    public void unregisterCallback(ScanCallback listener) {
        unregisterListener(listener);
    }

    public List<LocalApkInfo> getApkList() {
        return this.apks;
    }

    public LocalApkInfo getApk(int pos) {
        List<LocalApkInfo> list = this.apks;
        return pos >= 0 && pos < list.size() ? list.get(pos) : null;
    }

    /** Deletes the APK file and takes it off the list; false when the file could not be deleted. */
    public boolean deleteApk(LocalApkInfo info) {
        File file = new File(info.localFilePath);
        if (file.exists() && !file.delete()) {
            return false;
        }
        List<LocalApkInfo> left = new ArrayList<>(this.apks);
        left.remove(info);
        this.apks = left;
        return true;
    }

    public void scan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalApkInfo> found = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), 2, found);
                apks = found;
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        List<ScanCallback> copy;
                        synchronized (LocalApkManager.this) {
                            copy = new ArrayList<>(listeners);
                        }
                        for (ScanCallback listener : copy) {
                            listener.onScanFinished(found);
                        }
                    }
                });
            }
        }, "LocalApkScan").start();
    }

    private static void collect(File dir, int depth, List<LocalApkInfo> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) {
                    collect(file, depth - 1, out);
                }
            } else if (file.getName().endsWith(".apk")) {
                LocalApkInfo info = new LocalApkInfo(file);
                android.content.pm.PackageInfo pkg = AstApp.getInstance().getPackageManager()
                        .getPackageArchiveInfo(file.getAbsolutePath(), 0);
                if (pkg != null) {
                    info.packageName = pkg.packageName;
                    info.versionCode = pkg.versionCode;
                    info.versionName = pkg.versionName;
                    if (pkg.applicationInfo != null) {
                        pkg.applicationInfo.sourceDir = pkg.applicationInfo.publicSourceDir = info.localFilePath;
                        android.content.pm.PackageManager pm = AstApp.getInstance().getPackageManager();
                        info.appName = String.valueOf(pm.getApplicationLabel(pkg.applicationInfo));
                        info.icon = pm.getApplicationIcon(pkg.applicationInfo);
                    }
                    info.isInstalled = ApkUtil.isAppInstalled(pkg.packageName, pkg.versionCode, 0);
                }
                out.add(info);
            }
        }
    }
}
