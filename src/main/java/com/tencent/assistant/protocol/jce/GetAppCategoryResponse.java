package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The categories (each names its parent: -1 software, -2 games) and their revision. */
public final class GetAppCategoryResponse extends JceStruct {
    static ArrayList<AppCategory> cache_categoryList = new ArrayList<>();
    public long revision = 0;
    public ArrayList<AppCategory> categoryList = null;

    static {
        cache_categoryList.add(new AppCategory());
    }

    public GetAppCategoryResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.revision, 0);
        if (this.categoryList != null) {
            os.write(this.categoryList, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.revision = is.read(this.revision, 0, false);
        this.categoryList = (ArrayList<AppCategory>) is.read(cache_categoryList, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.revision, "revision");
        d.display(this.categoryList, "categoryList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.revision, true);
        d.displaySimple(this.categoryList, false);
    }
}
