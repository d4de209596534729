package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

/** Shows a state change on an AppStateText, on the main thread. */
class AppStateTextUpdater implements Runnable {
    private final AppStateText view;
    private final String packageName;
    private final AppConst.AppState state;

    AppStateTextUpdater(AppStateText view, String packageName, AppConst.AppState state) {
        this.view = view;
        this.packageName = packageName;
        this.state = state;
    }

    @Override
    public void run() {
        this.view.updateStateText(this.packageName, this.state);
    }
}
