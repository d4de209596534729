package com.tencent.assistant.module;

import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.callback.AppInstallTrackCallback;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.List;

/** Looks up off the main thread whether a package is installed (and which version) and tells its callbacks on the main thread. */
public class AppInstallTrackEngine {
    private final List<AppInstallTrackCallback> callbacks = new ArrayList<>();

    public synchronized void register(AppInstallTrackCallback callback) {
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public synchronized void unregister(AppInstallTrackCallback callback) {
        this.callbacks.remove(callback);
    }

    public void load(final String packageName) {
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                int versionCode = -1;
                try {
                    PackageInfo info = AstApp.self().getPackageManager().getPackageInfo(packageName, 0);
                    versionCode = info.versionCode;
                } catch (Exception e) {
                    // not installed
                }
                final int installedVersion = versionCode;
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        List<AppInstallTrackCallback> targets;
                        synchronized (AppInstallTrackEngine.this) {
                            targets = new ArrayList<>(callbacks);
                        }
                        for (AppInstallTrackCallback callback : targets) {
                            callback.onInstallStateLoaded(packageName, installedVersion >= 0, Math.max(installedVersion, 0));
                        }
                    }
                });
            }
        });
    }
}
