package com.tencent.assistant.adapter;

/** Redraws an app list on the main thread. */
class NotifyRunnable implements Runnable {
    private final AppAdapter adapter;

    NotifyRunnable(AppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
