package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Answer of GetCommentListRequest: the app's comments, newest first. */
public final class GetCommentListResponse extends JceStruct {
    public ArrayList<CommentDetail> commentList = null;
    static ArrayList<CommentDetail> cache_commentList = new ArrayList<>();

    static {
        cache_commentList.add(new CommentDetail());
    }

    public GetCommentListResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.commentList != null) {
            os.write(this.commentList, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.commentList = (ArrayList<CommentDetail>) is.read(cache_commentList, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.commentList, "commentList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.commentList, false);
    }
}
