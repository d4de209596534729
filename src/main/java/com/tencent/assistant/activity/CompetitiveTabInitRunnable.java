package com.tencent.assistant.activity;

/** The feed tab's list setup after onCreate: error stub, list and adapter, then the engine's data or a first load. */
class CompetitiveTabInitRunnable implements Runnable {
    private final CompetitiveTabActivity activity;

    CompetitiveTabInitRunnable(CompetitiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.initErrorStub();
        // a result that came first has built the list already
        if (this.activity.adapter == null) {
            this.activity.initListView();
        }
        if (!this.activity.resultReceived) {
            this.activity.updateListFromData();
        }
        this.activity.refreshDownloadState();
    }
}
