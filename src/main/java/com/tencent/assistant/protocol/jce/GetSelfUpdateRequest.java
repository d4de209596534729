package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The self-update check: the running client's package, version and channel. */
public final class GetSelfUpdateRequest extends JceStruct {
    public String packageName = "";
    public int versionCode = 0;
    public String channelId = "";

    public GetSelfUpdateRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.packageName != null) {
            os.write(this.packageName, 0);
        }
        os.write(this.versionCode, 1);
        if (this.channelId != null) {
            os.write(this.channelId, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.packageName = is.readString(0, false);
        this.versionCode = is.read(this.versionCode, 1, false);
        this.channelId = is.readString(2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.packageName, "packageName");
        d.display(this.versionCode, "versionCode");
        d.display(this.channelId, "channelId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.packageName, true);
        d.displaySimple(this.versionCode, true);
        d.displaySimple(this.channelId, false);
    }
}
