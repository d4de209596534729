package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.SimpleAppInfo;

import java.io.Serializable;

/** An app as the lists and buttons show it: what it is, where its APK is, and its list texts. */
public class SimpleAppModel implements Serializable {
    /** flags bits: a first-release version, a beta version; bits 2-3 hold 1 for an original (first-party) app. */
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
    /** The statistics extra of the list the app was shown in. */
    public long extraData;
    public long flags;
    /** The recommendation data the server gave with the app, sent back with its statistics. */
    public byte[] recommendId;
    public byte[] reportData;
    /** The app's average rating (0 to 5), as its detail gives it. */
    public double averageScore;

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
    public String getDownloadKey() {
        return this.packageName + "_" + this.versionCode;
    }

    public boolean isFirstReleaseApp() {
        return (this.flags & FLAG_FIRST_RELEASE) != 0;
    }

    public boolean isBetaApp() {
        return (this.flags & FLAG_BETA) != 0;
    }

    public boolean canJoinFirstRelease() {
        return isFirstReleaseApp();
    }

    public boolean canJoinBeta() {
        return isBetaApp();
    }

    /** Size of the patch that updates the installed version to this one; 0 when there is none. */
    public long patchSize;

    public boolean isIncrementalUpdate() {
        return this.patchSize > 0;
    }

    /** The ticket of this app's download task (DownloadTask2.create). */
    public String getDownloadTicket() {
        return String.valueOf(this.appId);
    }

    /** How a list shows the app: a plain row, or a quality card with a cover picture (and a video). */
    public enum CARD_TYPE {
        NORMAL, QUALITY
    }

    public CARD_TYPE cardType = CARD_TYPE.NORMAL;
    public String coverUrl;
    public String videoUrl;
    public String description;
    /** A quality card's tag text over its icon. */
    public String tagText;

    /** The original (first-party) mark beside the name: bits 2-3 of flags hold 1. */
    public boolean hasRightBadge() {
        return ((this.flags >> 2) & 3) == 1;
    }

    /** A first-release or beta label beside the name. */
    public boolean hasRightLabel() {
        return isFirstReleaseApp() || isBetaApp();
    }
}
