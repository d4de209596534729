package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.SimpleAppInfo;

import java.io.Serializable;

/** An app as the lists and buttons show it: what it is, where its APK is, and its list texts. */
public class SimpleAppModel implements Serializable {
    /** appFlags bits: a first-release version, a beta version. */
    public static final int FLAG_FIRST_RELEASE = 1;
    public static final int FLAG_BETA = 2;
    public long appId;
    public long apkId;
    public String appName;
    public String packageName;
    public int versionCode;
    public int subVersionCode;
    public String versionName;
    public String iconUrl;
    public String downloadUrl;
    public long fileSize;
    public String apkMd5;
    public long categoryId;
    public long downloadCount;
    public String recommendReason;
    public String slotId;
    public int appFlags;
    /** The recommendation data the server gave with the app, sent back with its statistics. */
    public byte[] recommendId;
    public byte[] reportData;

    public SimpleAppModel() {
    }

    public SimpleAppModel(SimpleAppInfo info) {
        this.appId = info.appId;
        this.apkId = info.apkId;
        this.appName = info.appName;
        this.packageName = info.packageName;
        this.versionCode = info.versionCode;
        this.versionName = info.versionName;
        this.iconUrl = info.iconUrl;
        this.downloadUrl = info.downloadUrl;
        this.fileSize = info.fileSize;
        this.apkMd5 = info.apkMd5;
        this.categoryId = info.categoryId;
        this.downloadCount = info.stat == null ? 0 : info.stat.downloadCount;
    }

    /** One download of one version: the package name and version code. */
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getDownloadKey() {
        return this.packageName + "_" + this.versionCode;
    }

    public boolean isFirstReleaseApp() {
        return (this.appFlags & FLAG_FIRST_RELEASE) != 0;
    }

    public boolean isBetaApp() {
        return (this.appFlags & FLAG_BETA) != 0;
    }

    public boolean canJoinFirstRelease() {
        return isFirstReleaseApp();
    }

    public boolean canJoinBeta() {
        return isBetaApp();
    }
}
