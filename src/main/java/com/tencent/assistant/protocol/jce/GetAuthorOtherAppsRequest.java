package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks a page of the other apps of the author of a package; pageContext from the page before (none for the first). */
public final class GetAuthorOtherAppsRequest extends JceStruct {
    public String packageName = "";
    public byte[] pageContext = null;
    static byte[] cache_pageContext = new byte[] {0};

    public GetAuthorOtherAppsRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.packageName != null) {
            os.write(this.packageName, 0);
        }
        if (this.pageContext != null) {
            os.write(this.pageContext, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.packageName = is.readString(0, false);
        this.pageContext = is.read(cache_pageContext, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.packageName, "packageName");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.packageName, false);
    }
}
