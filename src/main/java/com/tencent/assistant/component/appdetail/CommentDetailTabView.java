package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppRatingInfo;
import com.zenlalio.android.coolmart.R;

import java.util.Map;

/**
 * The detail screen's comment page: the user's own score and the app's comments (CommentDetailView). Its data
 * ("simpleModeInfo", "ratingInfo", "count" of the detail screen's map) goes through the page scroll listener, so the page is not
 * changed under a swipe, and waits while the screen is paused.
 */
public class CommentDetailTabView extends LinearLayout {
    private static final int MSG_DATA = 1;
    private final CommentDetailView commentView;
    private final TextView myScore;
    private ViewPageScrollListener pageScrollListener;
    private boolean paused = false;
    private Map pendingData;

    private final ViewInvalidateMessageHandler handler = new ViewInvalidateMessageHandler() {
        @Override
        public void handleMessage(ViewInvalidateMessage msg) {
            if (paused) {
                pendingData = (Map) msg.params;
            } else {
                apply((Map) msg.params);
            }
        }
    };

    public CommentDetailTabView(Context context, CommentDetailView.CommentSucceedListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.myScore = new TextView(context);
        this.myScore.setTextSize(14);
        this.myScore.setVisibility(View.GONE);
        addView(this.myScore);
        this.commentView = new CommentDetailView(context);
        this.commentView.setCommentSucceedListener(listener);
        addView(this.commentView);
    }

    public void setPageScrollListener(ViewPageScrollListener listener) {
        this.pageScrollListener = listener;
    }

    /** Takes the comment dialog's comment. */
    public CommentDetailView getCommentInputView() {
        return this.commentView;
    }

    public void setData(Map data) {
        ViewInvalidateMessage msg = new ViewInvalidateMessage(MSG_DATA, data, this.handler);
        if (this.pageScrollListener != null) {
            this.pageScrollListener.sendMessage(msg);
        } else {
            this.handler.handleMessage(msg);
        }
    }

    private void apply(Map data) {
        SimpleAppModel app = (SimpleAppModel) data.get("simpleModeInfo");
        AppRatingInfo rating = (AppRatingInfo) data.get("ratingInfo");
        Object count = data.get("count");
        this.commentView.setApp(app != null ? app.appId : 0, rating != null ? rating.averageScore : 0,
                count instanceof Number ? ((Number) count).longValue() : 0);
    }

    /** The user's own earlier score of the app; 0 is none. */
    public void setCommentScore(int score) {
        this.myScore.setText(getContext().getString(R.string.appdetail_my_score, score));
        this.myScore.setVisibility(score > 0 ? View.VISIBLE : View.GONE);
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
        if (this.pendingData != null) {
            apply(this.pendingData);
            this.pendingData = null;
        }
    }
}
