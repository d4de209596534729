package qd.tencent.assistant.activity;

/** Ends the popup once its push-down animation has played. */
class DismissFinishRunnable implements Runnable {
    private final RecommendPopWindowActivity activity;

    DismissFinishRunnable(RecommendPopWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
