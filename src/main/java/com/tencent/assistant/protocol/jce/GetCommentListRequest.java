package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks for the comments on an app, by its app id. */
public final class GetCommentListRequest extends JceStruct {
    public long appId = 0L;

    public GetCommentListRequest() {
    }

    public GetCommentListRequest(long appId) {
        this.appId = appId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.appId, "appId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.appId, false);
    }
}
