package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.CommentDetail;

/** Takes the comment the rating dialog made: the app's owner id and the comment's record id (0 for a new one). */
public interface ModuleHandler {
    void postComment(long ownerId, long recordId, CommentDetail comment);
}
