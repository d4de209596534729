package com.tencent.assistant.localres.model;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * An app package: an APK file found on storage (its path and size, whether its app is installed or it is ticked,
 * the install under way) or an installed app (its flags and install time).
 */
public class LocalApkInfo {
    public String packageName;
    public String appName;
    public String localFilePath;
    public long fileSize;
    public int versionCode;
    public boolean isInstalled;
    public boolean isSelected;
    public Drawable icon;
    public String versionName;
    /** 0 none, 1 done or failed (the list shows the button again), 2 installing. */
    public int installState;
    /** ApplicationInfo.flags of an installed app (1 system, 0x80 updated system app). */
    public int flags;
    public long installTime;
    /** When the app was last started; 0 when not known. */
    public long lastLaunchTime;

    public LocalApkInfo() {
    }

    public LocalApkInfo(File file) {
        this.localFilePath = file.getAbsolutePath();
        this.appName = file.getName();
        this.fileSize = file.length();
    }
}
