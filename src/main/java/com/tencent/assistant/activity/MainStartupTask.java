package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.DownloadManager2;

/** Off the main thread at the first resume: the download list is read, then its readiness (event 1040) is told. */
class MainStartupTask implements Runnable {
    private final MainActivity activity;

    MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DownloadManager2.getInstance().isReady()) {
            DownloadManager2.getInstance().getDownloadTasks();
            AstApp.self().getEventDispatcher().sendEmptyMessage(1040);
        }
    }
}
