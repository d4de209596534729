package com.tencent.assistant.adapter;

/** Redraws the search suggestions on the main thread. */
class RefreshRunnable implements Runnable {
    private final SearchMatchAdapter adapter;

    RefreshRunnable(SearchMatchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
