package com.tencent.assistant.activity;

import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.protocol.jce.CommentDetail;

/** A comment that went through: the rating dialog and the comment tab show the user's score, and the bar knows the app is commented. */
class CommentSucceedCallback implements CommentDetailView.CommentSucceedListener {
    private final AppDetailActivity activity;

    CommentSucceedCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentSucceed(CommentDetail comment) {
        int score = comment.score;
        if (this.activity.popViewDialog != null) {
            this.activity.popViewDialog.setScore(score);
        }
        this.activity.commentTabView.setCommentScore(score);
        if (this.activity.downloadController != null) {
            this.activity.downloadController.setCommented(true);
        }
    }
}
