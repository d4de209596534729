package com.tencent.assistant.model;

import android.text.TextUtils;

import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;

import java.io.Serializable;

/** An app as the lists and buttons show it: what it is, where its APK is, and its list texts. */
public class SimpleAppModel implements Serializable {
    /** flags bits: a first-release version, a beta version; bits 2-3 hold 1 for an original (first-party) app. */
    public static final int FLAG_FIRST_RELEASE = 1;
    public static final int FLAG_BETA = 2;
    /** flags bits: an APK of the GPS kind, a green (ad-free) APK. */
    public static final int FLAG_GPS = 16;
    public static final int FLAG_GREEN = 32;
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

    /** When an installed app was installed and last started (0: not known). */
    public long installTime;
    public long lastLaunchTime;

    /** An installed app. */
    public SimpleAppModel(LocalApkInfo info) {
        this.appName = info.appName;
        this.packageName = info.packageName;
        this.versionCode = info.versionCode;
        this.versionName = info.versionName;
        this.installTime = info.installTime;
        this.lastLaunchTime = info.lastLaunchTime;
    }

    /** One download of one version: the package name and version code. */
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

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

    public byte apkType;
    /** Where the list that showed the app took it from. */
    public byte sourceType;
    public String channelId;
    /** Set when a web page opened the detail to download at once. */
    public int webActionFlag;

    public boolean isGpsApk() {
        return (this.flags & FLAG_GPS) != 0;
    }

    public boolean isGreenApk() {
        return (this.flags & FLAG_GREEN) != 0;
    }

    public void setExtraInfo(byte[] extraInfo) {
        this.reportData = extraInfo;
    }

    /** Takes the app and its latest APK from its detail. */
    public void setDetail(AppDetailWithComment detail) {
        if (detail == null || detail.appDetail == null || detail.appDetail.appInfo == null) {
            return;
        }
        SimpleAppInfo info = detail.appDetail.appInfo;
        this.appId = info.appId;
        this.appName = info.appName;
        this.packageName = info.packageName;
        this.iconUrl = info.iconUrl;
        this.categoryId = info.categoryId;
        this.downloadCount = info.stat == null ? this.downloadCount : info.stat.downloadCount;
        ApkInfo apk = detail.appDetail.apkList == null || detail.appDetail.apkList.isEmpty() ? null : detail.appDetail.apkList.get(0);
        if (apk != null) {
            this.apkId = apk.apkId;
            this.versionCode = apk.versionCode;
            this.versionName = apk.versionName;
            this.fileSize = apk.fileSize;
            this.downloadUrl = apk.downloadUrl;
        } else {
            this.apkId = info.apkId;
            this.versionCode = info.versionCode;
            this.versionName = info.versionName;
            this.fileSize = info.fileSize;
            this.downloadUrl = info.downloadUrl;
        }
    }

    /** Whether the app can be shared: the store knows it and it can be downloaded. */
    public boolean getShareState() {
        return this.appId > 0 && !TextUtils.isEmpty(this.downloadUrl);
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
