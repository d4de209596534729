package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Answer of CommentAppRequest: the id the comment is kept under. */
public final class CommentAppResponse extends JceStruct {
    public long commentId = 0L;

    public CommentAppResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.commentId, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.commentId = is.read(this.commentId, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.commentId, "commentId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.commentId, false);
    }
}
