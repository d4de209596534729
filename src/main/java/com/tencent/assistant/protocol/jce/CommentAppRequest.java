package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Posts the user's comment on an app (app id); a comment id other than 0 changes that earlier comment. */
public final class CommentAppRequest extends JceStruct {
    public long appId = 0L;
    public CommentDetail comment = null;
    static CommentDetail cache_comment = new CommentDetail();

    public CommentAppRequest() {
    }

    public CommentAppRequest(long appId, CommentDetail comment) {
        this.appId = appId;
        this.comment = comment;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        if (this.comment != null) {
            os.write(this.comment, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.appId = is.read(this.appId, 0, false);
        this.comment = (CommentDetail) is.read(cache_comment, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.appId, "appId");
        d.display(this.comment, "comment");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.appId, false);
    }
}
