package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A user's report of an app: its ids, the reasons ticked (report codes) and the user's words. */
public final class ReportAppRequest extends JceStruct {
    static byte[] cache_reportTypes = new byte[]{0};
    public long appId = 0;
    public long apkId = 0;
    public byte[] reportTypes = null;
    public String content = "";

    public ReportAppRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        os.write(this.apkId, 1);
        if (this.reportTypes != null) {
            os.write(this.reportTypes, 2);
        }
        if (this.content != null) {
            os.write(this.content, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.apkId = is.read(this.apkId, 1, false);
        this.reportTypes = is.read(cache_reportTypes, 2, false);
        this.content = is.readString(3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appId, "appId");
        d.display(this.apkId, "apkId");
        d.display(this.reportTypes, "reportTypes");
        d.display(this.content, "content");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appId, true);
        d.displaySimple(this.apkId, true);
        d.displaySimple(this.reportTypes, true);
        d.displaySimple(this.content, false);
    }
}
