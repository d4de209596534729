package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppStat extends JceStruct {
    public long downloadCount = 0L;
    public int rating = 0;

    public AppStat() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.downloadCount, 0);
        os.write(this.rating, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.downloadCount = is.read(this.downloadCount, 0, false);
        this.rating = is.read(this.rating, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.downloadCount, "downloadCount");
        d.display(this.rating, "rating");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.downloadCount, true);
        d.displaySimple(this.rating, false);
    }
}
