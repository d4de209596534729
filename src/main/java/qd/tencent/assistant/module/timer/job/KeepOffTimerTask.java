package qd.tencent.assistant.module.timer.job;

import java.util.TimerTask;

/** A second try 3 s after the keep-off broadcast, for update info that arrived meanwhile. */
class KeepOffTimerTask extends TimerTask {
    private final AutoUpdateAppHandler.ScreenStateReceiver receiver;

    KeepOffTimerTask(AutoUpdateAppHandler.ScreenStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.handler.tryDoUpdate();
    }
}
