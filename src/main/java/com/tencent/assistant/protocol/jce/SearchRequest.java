package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A page of the apps that match a keyword; answered by SearchResponse (its contextData asks for the next page). */
public final class SearchRequest extends JceStruct {
    static byte[] cache_contextData = new byte[]{0};
    public String keyword = "";
    public byte[] contextData = null;
    public int pageSize = 0;
    public int scene = 0;

    public SearchRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.keyword != null) {
            os.write(this.keyword, 0);
        }
        if (this.contextData != null) {
            os.write(this.contextData, 1);
        }
        os.write(this.pageSize, 2);
        os.write(this.scene, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.keyword = is.readString(0, false);
        this.contextData = is.read(cache_contextData, 1, false);
        this.pageSize = is.read(this.pageSize, 2, false);
        this.scene = is.read(this.scene, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.keyword, "keyword");
        d.display(this.contextData, "contextData");
        d.display(this.pageSize, "pageSize");
        d.display(this.scene, "scene");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.keyword, true);
        d.displaySimple(this.contextData, true);
        d.displaySimple(this.pageSize, true);
        d.displaySimple(this.scene, false);
    }
}
