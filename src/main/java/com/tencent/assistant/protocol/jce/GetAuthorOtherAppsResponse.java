package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Answer of GetAuthorOtherAppsRequest: a page of the author's apps (none when no author is known), more or not, the next page's context. */
public final class GetAuthorOtherAppsResponse extends JceStruct {
    public ArrayList<SimpleAppInfo> appList = null;
    public byte hasNext = 0;
    public byte[] pageContext = null;
    static ArrayList<SimpleAppInfo> cache_appList = new ArrayList<>();
    static byte[] cache_pageContext = new byte[] {0};

    static {
        cache_appList.add(new SimpleAppInfo());
    }

    public GetAuthorOtherAppsResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.appList != null) {
            os.write(this.appList, 0);
        }
        os.write(this.hasNext, 1);
        if (this.pageContext != null) {
            os.write(this.pageContext, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.appList = (ArrayList<SimpleAppInfo>) is.read(cache_appList, 0, false);
        this.hasNext = is.read(this.hasNext, 1, false);
        this.pageContext = is.read(cache_pageContext, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appList, "appList");
        d.display(this.hasNext, "hasNext");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.appList, true);
        d.displaySimple(this.hasNext, false);
    }
}
