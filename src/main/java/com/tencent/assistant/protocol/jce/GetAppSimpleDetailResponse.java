package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The app asked for, or no detail when the store does not know that package. */
public final class GetAppSimpleDetailResponse extends JceStruct {
    static AppSimpleDetail cache_detail = new AppSimpleDetail();
    public AppSimpleDetail detail = null;

    public GetAppSimpleDetailResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.detail != null) {
            os.write(this.detail, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.detail = (AppSimpleDetail) is.read(cache_detail, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.detail, "detail");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.detail, false);
    }
}
