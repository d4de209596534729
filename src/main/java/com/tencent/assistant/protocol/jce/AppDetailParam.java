package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppDetailParam extends JceStruct {
    public long appId = 0L;
    public String packageName = "";
    public long apkId = 0L;
    public int versionCode = 0;
    public byte apkType = 0;

    public AppDetailParam() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        if (this.packageName != null) {
            os.write(this.packageName, 1);
        }
        os.write(this.apkId, 2);
        os.write(this.versionCode, 3);
        os.write(this.apkType, 4);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.packageName = is.readString(1, false);
        this.apkId = is.read(this.apkId, 2, false);
        this.versionCode = is.read(this.versionCode, 3, false);
        this.apkType = is.read(this.apkType, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appId, "appId");
        d.display(this.packageName, "packageName");
        d.display(this.apkId, "apkId");
        d.display(this.versionCode, "versionCode");
        d.display(this.apkType, "apkType");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appId, true);
        d.displaySimple(this.packageName, true);
        d.displaySimple(this.apkId, true);
        d.displaySimple(this.versionCode, true);
        d.displaySimple(this.apkType, false);
    }
}
