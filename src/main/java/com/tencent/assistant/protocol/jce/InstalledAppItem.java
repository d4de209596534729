package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** An app on the device (or in the download list) that a recommendation request is about. */
public final class InstalledAppItem extends JceStruct {
    public long appId = 0L;
    public String packageName = "";
    public int versionCode = 0;

    public InstalledAppItem() {
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        if (this.packageName != null) {
            os.write(this.packageName, 1);
        }
        os.write(this.versionCode, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.packageName = is.readString(1, false);
        this.versionCode = is.read(this.versionCode, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appId, "appId");
        d.display(this.packageName, "packageName");
        d.display(this.versionCode, "versionCode");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appId, true);
        d.displaySimple(this.packageName, true);
        d.displaySimple(this.versionCode, false);
    }
}
