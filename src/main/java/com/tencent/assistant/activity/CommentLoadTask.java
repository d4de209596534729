package com.tencent.assistant.activity;

import com.tencent.assistant.utils.HandlerUtils;

/** Opened from the collection page: the comment tab gets its data as soon as the detail is there. */
class CommentLoadTask implements Runnable {
    private final AppDetailActivity activity;

    CommentLoadTask(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                activity.notifyCommentTab();
            }
        });
    }
}
