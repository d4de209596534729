package qd.tencent.assistant.adapter;

/** Redraws the smart cards; posted to the main thread. */
class RefreshCardsTask implements Runnable {
    private final SmartcardAppAdapter adapter;

    RefreshCardsTask(SmartcardAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
