package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A user's comment on an app: its id, the score (stars), the text and the app version it was made on. */
public final class CommentDetail extends JceStruct {
    public long commentId = 0L;
    public int score = 0;
    public String content = "";
    public int versionCode = 0;
    public String versionName = "";

    public CommentDetail() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.commentId, 0);
        os.write(this.score, 1);
        if (this.content != null) {
            os.write(this.content, 2);
        }
        os.write(this.versionCode, 3);
        if (this.versionName != null) {
            os.write(this.versionName, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.commentId = is.read(this.commentId, 0, false);
        this.score = is.read(this.score, 1, false);
        this.content = is.readString(2, false);
        this.versionCode = is.read(this.versionCode, 3, false);
        this.versionName = is.readString(4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.display(this.commentId, "commentId");
        d.display(this.score, "score");
        d.display(this.content, "content");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer d = new JceDisplayer(sb, level);
        d.displaySimple(this.commentId, true);
        d.displaySimple(this.score, true);
        d.displaySimple(this.content, false);
    }
}
