package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The store's categories (software and games with their sub-categories), newer than the revision the client has. */
public final class GetAppCategoryRequest extends JceStruct {
    public long revision = 0;

    public GetAppCategoryRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.revision, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.revision = is.read(this.revision, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.revision, "revision");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.revision, false);
    }
}
