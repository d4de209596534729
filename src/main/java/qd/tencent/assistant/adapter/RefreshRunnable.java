package qd.tencent.assistant.adapter;

/** Redraws the game tab's list on the main thread. */
class RefreshRunnable implements Runnable {
    private final GameTabRecommendAdapter adapter;

    RefreshRunnable(GameTabRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
