package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One package (apk) of an app's detail: its id, version, size and where it downloads from. */
public final class ApkInfo extends JceStruct {
    public long apkId = 0L;
    public int versionCode = 0;
    public String versionName = "";
    public long fileSize = 0L;
    public String downloadUrl = "";
    public String apkMd5 = "";

    public ApkInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.apkId, 0);
        os.write(this.versionCode, 1);
        if (this.versionName != null) {
            os.write(this.versionName, 2);
        }
        os.write(this.fileSize, 3);
        if (this.downloadUrl != null) {
            os.write(this.downloadUrl, 4);
        }
        if (this.apkMd5 != null) {
            os.write(this.apkMd5, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.apkId = is.read(this.apkId, 0, false);
        this.versionCode = is.read(this.versionCode, 1, false);
        this.versionName = is.readString(2, false);
        this.fileSize = is.read(this.fileSize, 3, false);
        this.downloadUrl = is.readString(4, false);
        this.apkMd5 = is.readString(5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.apkId, "apkId");
        d.display(this.versionCode, "versionCode");
        d.display(this.versionName, "versionName");
        d.display(this.fileSize, "fileSize");
        d.display(this.downloadUrl, "downloadUrl");
        d.display(this.apkMd5, "apkMd5");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.apkId, true);
        d.displaySimple(this.versionCode, true);
        d.displaySimple(this.versionName, true);
        d.displaySimple(this.fileSize, true);
        d.displaySimple(this.downloadUrl, true);
        d.displaySimple(this.apkMd5, false);
    }
}
