package com.tencent.assistant.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;

import java.util.HashMap;
import java.util.Map;

/** The user's installed apps (package name to version code), read again on refresh. */
public class AppInfoCache {
    private static AppInfoCache instance;
    private volatile Map<String, Integer> apps = new HashMap<>();

    public static synchronized AppInfoCache getInstance() {
        if (instance == null) {
            instance = new AppInfoCache();
        }
        return instance;
    }

    public void refresh() {
        Map<String, Integer> map = new HashMap<>();
        for (PackageInfo info : AstApp.getInstance().getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                map.put(info.packageName, info.versionCode);
            }
        }
        this.apps = map;
    }

    public Map<String, Integer> getApps() {
        return new HashMap<>(this.apps);
    }
}
