package com.tencent.assistant.link;

import android.content.pm.PackageInfo;

import com.qq.AppService.AstApp;

/** The device side of an outer link to an app: how the linked package stands on this phone. */
public class PTransferManager {
    /** The installed version code of the package, or 0 when it is not installed (or no package is named). */
    public static String getLinkInfo(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return "0";
        }
        try {
            PackageInfo info = AstApp.self().getPackageManager().getPackageInfo(packageName, 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }
}
