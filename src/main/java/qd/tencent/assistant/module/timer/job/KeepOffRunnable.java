package qd.tencent.assistant.module.timer.job;

/** The screen stayed off long enough: update, or load the update info first. */
class KeepOffRunnable implements Runnable {
    private final AutoUpdateAppHandler.ScreenStateReceiver receiver;

    KeepOffRunnable(AutoUpdateAppHandler.ScreenStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.handler.tryUpdateOrRefresh();
    }
}
