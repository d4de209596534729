package qd.tencent.assistant.activity;

/** Back out of the popup takes back the downloads of its apps. */
class BackPressCancelTask implements Runnable {
    private final RecommendPopWindowActivity activity;

    BackPressCancelTask(RecommendPopWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.cancelDownloadTasks();
    }
}
