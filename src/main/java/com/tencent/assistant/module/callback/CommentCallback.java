package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.CommentDetail;

import java.util.List;

/** Answers of CommentEngine by request id; error code 0 when the store answered. */
public interface CommentCallback {
    void onCommentsLoaded(int seq, int errorCode, List<CommentDetail> comments);

    /** The comment posted, with the id it is kept under. */
    void onCommentPosted(int seq, int errorCode, CommentDetail comment);
}
