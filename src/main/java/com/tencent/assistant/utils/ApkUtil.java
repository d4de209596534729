package com.tencent.assistant.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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

    /** Puts a launcher shortcut for the package's start screen on the home screen (legacy launcher broadcast). */
    public static void addShortcut(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(packageName);
        if (launch == null) {
            return;
        }
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        ApplicationInfo targetInfo;
        Context targetContext;
        try {
            targetInfo = pm.getApplicationInfo(packageName, 0);
            targetContext = context.createPackageContext(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, targetInfo.loadLabel(pm).toString());
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(targetContext, targetInfo.icon));
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
    }

    /** Plays a video URL in the player the system picks (a row's or card's short video). */
    public static void startVideoActivity(android.content.Context context, String url, String title) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.parse(url), "video/*");
        if (title != null) {
            intent.putExtra(android.content.Intent.EXTRA_TITLE, title);
        }
        context.startActivity(intent);
    }
}
