package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The newest client version (versionCode 0: none newer); updateType 1 normal, 2 forced. */
public final class GetSelfUpdateResponse extends JceStruct {
    public int versionCode = 0;
    public String versionName = "";
    public byte updateType = 0;
    public String description = "";
    public String downloadUrl = "";
    public long fileSize = 0;
    public String md5 = "";

    public GetSelfUpdateResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.versionCode, 0);
        if (this.versionName != null) {
            os.write(this.versionName, 1);
        }
        os.write(this.updateType, 2);
        if (this.description != null) {
            os.write(this.description, 3);
        }
        if (this.downloadUrl != null) {
            os.write(this.downloadUrl, 4);
        }
        os.write(this.fileSize, 5);
        if (this.md5 != null) {
            os.write(this.md5, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.versionCode = is.read(this.versionCode, 0, false);
        this.versionName = is.readString(1, false);
        this.updateType = is.read(this.updateType, 2, false);
        this.description = is.readString(3, false);
        this.downloadUrl = is.readString(4, false);
        this.fileSize = is.read(this.fileSize, 5, false);
        this.md5 = is.readString(6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.versionCode, "versionCode");
        d.display(this.versionName, "versionName");
        d.display(this.updateType, "updateType");
        d.display(this.description, "description");
        d.display(this.downloadUrl, "downloadUrl");
        d.display(this.fileSize, "fileSize");
        d.display(this.md5, "md5");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.versionCode, true);
        d.displaySimple(this.versionName, true);
        d.displaySimple(this.updateType, true);
        d.displaySimple(this.description, true);
        d.displaySimple(this.downloadUrl, true);
        d.displaySimple(this.fileSize, true);
        d.displaySimple(this.md5, false);
    }
}
