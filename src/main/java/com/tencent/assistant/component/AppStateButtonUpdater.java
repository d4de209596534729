package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

/** Applies a state change to an app button on the main thread. */
class AppStateButtonUpdater implements Runnable {
    private final AppStateButton button;
    private final String key;
    private final AppConst.AppState state;

    AppStateButtonUpdater(AppStateButton button, String key, AppConst.AppState state) {
        this.button = button;
        this.key = key;
        this.state = state;
    }

    @Override
    public void run() {
        this.button.updateState(this.key, this.state);
    }
}
