package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalResManager;

/** A second after the home opened: it listens for installs and shows the start popup when one is due. */
class MainDelayedCreateTask implements Runnable {
    private final MainActivity activity;

    MainDelayedCreateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        if (this.activity.localAppListener != null) {
            this.activity.localResManager = LocalResManager.getInstance();
            this.activity.localResManager.registerListener(this.activity.localAppListener);
        }
        this.activity.showSplashPopIfNeeded();
    }
}
