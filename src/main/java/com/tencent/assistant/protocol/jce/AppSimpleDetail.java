package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** An app's simple detail as the store answers an app-info request: what it is and where its APK is. */
public final class AppSimpleDetail extends JceStruct {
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

    public AppSimpleDetail() {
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
    }

    @Override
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
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appId, true);
        d.displaySimple(this.packageName, true);
        d.displaySimple(this.versionCode, false);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        displaySimple(sb, 0);
        return sb.toString();
    }
}
