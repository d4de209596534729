package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SimpleAppInfo extends JceStruct {
    static AppStat cache_stat = new AppStat();
    public long appId = 0L;
    public long apkId = 0L;
    public String appName = "";
    public String packageName = "";
    public int versionCode = 0;
    public String versionName = "";
    public String iconUrl = "";
    public String downloadUrl = "";
    public long fileSize = 0L;
    public String apkMd5 = "";
    public long categoryId = 0L;
    public AppStat stat = null;
    public String description = "";
    public AppRatingInfo ratingInfo = null;
    static AppRatingInfo cache_ratingInfo = new AppRatingInfo();

    public SimpleAppInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        os.write(this.apkId, 1);
        if (this.appName != null) {
            os.write(this.appName, 2);
        }
        if (this.packageName != null) {
            os.write(this.packageName, 3);
        }
        os.write(this.versionCode, 4);
        if (this.versionName != null) {
            os.write(this.versionName, 5);
        }
        if (this.iconUrl != null) {
            os.write(this.iconUrl, 6);
        }
        if (this.downloadUrl != null) {
            os.write(this.downloadUrl, 7);
        }
        os.write(this.fileSize, 8);
        if (this.apkMd5 != null) {
            os.write(this.apkMd5, 9);
        }
        os.write(this.categoryId, 10);
        if (this.stat != null) {
            os.write(this.stat, 11);
        }
        if (this.description != null) {
            os.write(this.description, 12);
        }
        if (this.ratingInfo != null) {
            os.write(this.ratingInfo, 13);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.apkId = is.read(this.apkId, 1, false);
        this.appName = is.readString(2, false);
        this.packageName = is.readString(3, false);
        this.versionCode = is.read(this.versionCode, 4, false);
        this.versionName = is.readString(5, false);
        this.iconUrl = is.readString(6, false);
        this.downloadUrl = is.readString(7, false);
        this.fileSize = is.read(this.fileSize, 8, false);
        this.apkMd5 = is.readString(9, false);
        this.categoryId = is.read(this.categoryId, 10, false);
        this.stat = (AppStat) is.read(cache_stat, 11, false);
        this.description = is.readString(12, false);
        this.ratingInfo = (AppRatingInfo) is.read(cache_ratingInfo, 13, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appId, "appId");
        d.display(this.apkId, "apkId");
        d.display(this.appName, "appName");
        d.display(this.packageName, "packageName");
        d.display(this.versionCode, "versionCode");
        d.display(this.versionName, "versionName");
        d.display(this.iconUrl, "iconUrl");
        d.display(this.downloadUrl, "downloadUrl");
        d.display(this.fileSize, "fileSize");
        d.display(this.apkMd5, "apkMd5");
        d.display(this.categoryId, "categoryId");
        d.display(this.stat, "stat");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appId, true);
        d.displaySimple(this.apkId, true);
        d.displaySimple(this.appName, true);
        d.displaySimple(this.packageName, true);
        d.displaySimple(this.versionCode, true);
        d.displaySimple(this.versionName, true);
        d.displaySimple(this.iconUrl, true);
        d.displaySimple(this.downloadUrl, true);
        d.displaySimple(this.fileSize, true);
        d.displaySimple(this.apkMd5, true);
        d.displaySimple(this.categoryId, true);
        d.displaySimple(this.stat, false);
    }
}
