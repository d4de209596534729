package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.module.CommentEngine;
import com.tencent.assistant.module.ModuleHandler;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.zenlalio.android.coolmart.R;

import java.util.List;

/**
 * An app's comments: the average score and the count over the comments the store lists for the app, or a note that
 * there are none. It posts the comment the rating dialog hands it and, once the store took it, lists it and tells
 * its listener; a refused comment is reported with a toast.
 */
public class CommentDetailView extends LinearLayout implements ModuleHandler {
    private final TextView summary;
    private final LinearLayout commentList;
    private final TextView emptyView;
    private final CommentEngine engine = new CommentEngine();
    private CommentSucceedListener succeedListener;
    private long appId;
    private double averageScore;
    private long commentCount;
    private int listSeq = -1;

    private final CommentCallback callback = new CommentCallback() {
        @Override
        public void onCommentsLoaded(int seq, int errorCode, List<CommentDetail> comments) {
            if (seq == listSeq && errorCode == 0) {
                showComments(comments);
            }
        }

        @Override
        public void onCommentPosted(int seq, int errorCode, CommentDetail comment) {
            if (errorCode != 0) {
                Toast.makeText(getContext(), R.string.appdetail_comment_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            loadComments();
            if (succeedListener != null) {
                succeedListener.onCommentSucceed(comment);
            }
        }
    };

    public CommentDetailView(Context context) {
        this(context, null);
    }

    public CommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.comment_detail_view, this);
        this.summary = (TextView) findViewById(R.id.comment_summary);
        this.commentList = (LinearLayout) findViewById(R.id.comment_list);
        this.emptyView = (TextView) findViewById(R.id.comment_empty);
        this.engine.register(this.callback);
        showSummary();
    }

    public void setCommentSucceedListener(CommentSucceedListener listener) {
        this.succeedListener = listener;
    }

    /** The app whose comments are listed (loaded from the store now), its average score (0 to 5) and comment count. */
    public void setApp(long appId, double averageScore, long commentCount) {
        this.appId = appId;
        this.averageScore = averageScore;
        this.commentCount = commentCount;
        showSummary();
        loadComments();
    }

    private void loadComments() {
        if (this.appId > 0) {
            this.listSeq = this.engine.requestComments(this.appId);
        }
    }

    private void showComments(List<CommentDetail> comments) {
        this.commentList.removeAllViews();
        for (CommentDetail comment : comments) {
            TextView row = new TextView(getContext());
            row.setText(getContext().getString(R.string.appdetail_comment_row, comment.score, comment.content));
            row.setTextSize(14);
            this.commentList.addView(row);
        }
        this.commentCount = Math.max(this.commentCount, comments.size());
        showSummary();
    }

    private void showSummary() {
        this.summary.setText(getContext().getString(R.string.appdetail_comment_summary, this.averageScore,
                (int) this.commentCount));
        this.emptyView.setVisibility(this.commentList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Posts the user's comment on the app (ownerId; this view's app when 0); recordId names an earlier one to change. */
    @Override
    public void postComment(long ownerId, long recordId, CommentDetail comment) {
        comment.commentId = recordId;
        this.engine.postComment(ownerId > 0 ? ownerId : this.appId, comment);
    }

    /**
     * Told when the user's comment on the app went through (the detail screen then marks its bar's controller
     * commented, DownloadBarController.setCommented, and refreshes the bar).
     */
    public interface CommentSucceedListener {
        void onCommentSucceed(CommentDetail comment);
    }
}
