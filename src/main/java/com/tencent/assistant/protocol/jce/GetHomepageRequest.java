package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetHomepageRequest extends JceStruct {
    static byte[] cache_pageContext = new byte[]{0};
    public byte[] pageContext = null;
    public int pageSize = 0;

    public GetHomepageRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.pageContext != null) {
            os.write(this.pageContext, 0);
        }
        os.write(this.pageSize, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.pageContext = is.read(cache_pageContext, 0, false);
        this.pageSize = is.read(this.pageSize, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.pageContext, "pageContext");
        d.display(this.pageSize, "pageSize");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.pageContext, true);
        d.displaySimple(this.pageSize, false);
    }
}
