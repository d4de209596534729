package com.tencent.assistant.activity;

/** Scrolls the detail screen back to its top. */
class ScrollTask implements Runnable {
    private final AppDetailActivity activity;

    ScrollTask(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
