package qd.tencent.assistant.module.timer.job;

/** Loads the update info (or updates at once when it is loaded and the screen is off long enough). */
class StartUpdateRunnable implements Runnable {
    private final AutoUpdateAppHandler handler;

    StartUpdateRunnable(AutoUpdateAppHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.refreshUpdateInfos();
    }
}
