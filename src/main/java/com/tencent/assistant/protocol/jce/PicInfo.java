package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A picture: its address (tag 0). */
public final class PicInfo extends JceStruct {
    public String url = "";

    public PicInfo() {
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.url != null) {
            os.write(this.url, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.url = is.readString(0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.url, "url");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.url, false);
    }
}
