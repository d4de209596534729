package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.CommentAppRequest;
import com.tencent.assistant.protocol.jce.CommentAppResponse;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;

import java.util.ArrayList;
import java.util.List;

/** Asks the store for an app's comments (GetCommentListRequest) and posts the user's comment (CommentAppRequest). */
public class CommentEngine extends BaseEngine<CommentCallback> {

    public int requestComments(long appId) {
        return send(new GetCommentListRequest(appId));
    }

    public int postComment(long appId, CommentDetail comment) {
        return send(new CommentAppRequest(appId, comment));
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        for (CommentCallback callback : callbackList()) {
            if (request instanceof CommentAppRequest) {
                CommentDetail comment = ((CommentAppRequest) request).comment;
                comment.commentId = ((CommentAppResponse) response).commentId;
                callback.onCommentPosted(seq, 0, comment);
            } else {
                List<CommentDetail> comments = ((GetCommentListResponse) response).commentList;
                callback.onCommentsLoaded(seq, 0, comments != null ? comments : new ArrayList<CommentDetail>());
            }
        }
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request) {
        for (CommentCallback callback : callbackList()) {
            if (request instanceof CommentAppRequest) {
                callback.onCommentPosted(seq, errorCode, ((CommentAppRequest) request).comment);
            } else {
                callback.onCommentsLoaded(seq, errorCode, null);
            }
        }
    }
}
