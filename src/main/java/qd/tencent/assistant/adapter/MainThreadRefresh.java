package qd.tencent.assistant.adapter;

/** Redraws the feed's cards; posted to the main thread. */
class MainThreadRefresh implements Runnable {
    private final CompetitiveAdapter2 adapter;

    MainThreadRefresh(CompetitiveAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
