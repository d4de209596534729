package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.manager.SelfUpdateManager;

/** The timer's self-update check: asked of the store without the user (no "up to date" answer shown). */
class SelfUpdateCheckTask implements Runnable {
    private final SelfUpdateTimerJob job;

    SelfUpdateCheckTask(SelfUpdateTimerJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        SelfUpdateManager.getInstance().startCheck(false);
    }
}
