package com.tencent.assistant.activity;

import android.text.TextUtils;

import com.tencent.assistant.Global;

/** A second after the first resume: the too-old-version tip when the backend set one, then the background check. */
class MainDelayedResumeTask implements Runnable {
    private final MainActivity activity;

    MainDelayedResumeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(Global.getLowVersionTips())) {
            this.activity.showLowVersionTips();
        }
        this.activity.startBackgroundCheck();
    }
}
