package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.module.ModuleHandler;
import com.zenlalio.android.coolmart.R;

import java.util.List;

/**
 * An app's comments: the average score and the count over the list of comments, or a note that there are none.
 * It takes the comment the comment dialog submits and tells its listener once the comment went through.
 */
public class CommentDetailView extends LinearLayout implements ModuleHandler {
    private final TextView summary;
    private final LinearLayout commentList;
    private final TextView emptyView;
    private CommentSucceedListener succeedListener;
    private double averageScore;
    private long commentCount;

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
        showSummary();
    }

    public void setCommentSucceedListener(CommentSucceedListener listener) {
        this.succeedListener = listener;
    }

    /** The app's average score (0 to 5) and how many comments it has. */
    public void setSummary(double averageScore, long commentCount) {
        this.averageScore = averageScore;
        this.commentCount = commentCount;
        showSummary();
    }

    /** The comments to list, newest first, each as its text. */
    public void setComments(List<String> comments) {
        this.commentList.removeAllViews();
        if (comments != null) {
            for (String comment : comments) {
                addComment(comment, this.commentList.getChildCount());
            }
        }
        showSummary();
    }

    private void addComment(String comment, int index) {
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        TextView row = new TextView(getContext());
        row.setText(comment);
        row.setTextSize(14);
        this.commentList.addView(row, index);
    }

    private void showSummary() {
        this.summary.setText(getContext().getString(R.string.appdetail_comment_summary, this.averageScore,
                (int) this.commentCount));
        this.emptyView.setVisibility(this.commentList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void sendComment(int score, String content) {
        addComment(content, 0);
        this.commentCount++;
        showSummary();
        if (this.succeedListener != null) {
            this.succeedListener.onCommentSucceed(score, content);
        }
    }

    /** Told when the user's comment on the app went through. */
    public interface CommentSucceedListener {
        void onCommentSucceed(int score, String content);
    }
}
