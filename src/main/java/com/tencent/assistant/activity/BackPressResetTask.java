package com.tencent.assistant.activity;

import java.util.TimerTask;

/** Two seconds after the first back press: a next press starts over with the toast. */
class BackPressResetTask extends TimerTask {
    private final MainActivity activity;

    BackPressResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backPressedOnce = false;
    }
}
