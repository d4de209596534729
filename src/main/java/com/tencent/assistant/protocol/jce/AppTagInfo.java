package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppTagInfo extends JceStruct {
    public String tagId = "";
    public String tagName = "";

    public AppTagInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tagId != null) {
            os.write(this.tagId, 0);
        }
        if (this.tagName != null) {
            os.write(this.tagName, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.tagId = is.readString(0, false);
        this.tagName = is.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.tagId, "tagId");
        d.display(this.tagName, "tagName");

    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.tagId, true);
        d.displaySimple(this.tagName, false);

    }
}
