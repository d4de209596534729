package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A page of a category's app list in one order (newest, popular, a ranking...). */
public final class GetAppListRequest extends JceStruct {
    static byte[] cache_pageContext = new byte[]{0};
    public long categoryId = 0;
    public int sortType = 0;
    public byte[] pageContext = null;
    public int pageSize = 0;

    public GetAppListRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.categoryId, 0);
        os.write(this.sortType, 1);
        if (this.pageContext != null) {
            os.write(this.pageContext, 2);
        }
        os.write(this.pageSize, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.categoryId = is.read(this.categoryId, 0, false);
        this.sortType = is.read(this.sortType, 1, false);
        this.pageContext = is.read(cache_pageContext, 2, false);
        this.pageSize = is.read(this.pageSize, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.categoryId, "categoryId");
        d.display(this.sortType, "sortType");
        d.display(this.pageContext, "pageContext");
        d.display(this.pageSize, "pageSize");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.categoryId, true);
        d.displaySimple(this.sortType, true);
        d.displaySimple(this.pageContext, true);
        d.displaySimple(this.pageSize, false);
    }
}
