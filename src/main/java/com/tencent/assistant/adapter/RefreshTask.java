package com.tencent.assistant.adapter;

/** Rebuilds the assistant tab's rows on the main thread. */
class RefreshTask implements Runnable {
    private final LiteAssistantTabAdapter adapter;

    RefreshTask(LiteAssistantTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
