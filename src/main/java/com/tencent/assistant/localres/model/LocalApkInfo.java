package com.tencent.assistant.localres.model;

import java.io.File;

/** An APK file found on storage: its path and size, and whether its app is installed or it is ticked. */
public class LocalApkInfo {
    public String packageName;
    public String mAppName;
    public String mLocalFilePath;
    public long fileSize;
    public int versionCode;
    public boolean isInstalled;
    public boolean isSelected;

    public LocalApkInfo(File file) {
        this.mLocalFilePath = file.getAbsolutePath();
        this.mAppName = file.getName();
        this.fileSize = file.length();
    }
}
