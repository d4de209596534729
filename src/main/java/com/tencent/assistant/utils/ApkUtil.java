package com.tencent.assistant.utils;

import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;

public class ApkUtil {
    /** The installed version code of the package, or -1 when it isn't installed. */
    public static int getInstalledVersionCode(String packageName) {
        try {
            PackageInfo info = AstApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Whether that version (or a later one) of the package is installed. */
    public static boolean isAppInstalled(String packageName, int versionCode, int subVersionCode) {
        return getInstalledVersionCode(packageName) >= versionCode;
    }
}
