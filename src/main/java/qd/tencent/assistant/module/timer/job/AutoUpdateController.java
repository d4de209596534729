package qd.tencent.assistant.module.timer.job;

/** The one automatic update handler the schedule job drives. */
public class AutoUpdateController extends AutoUpdateAppHandler {
    private static AutoUpdateController instance;

    public static synchronized AutoUpdateController getInstance() {
        if (instance == null) {
            instance = new AutoUpdateController();
        }
        return instance;
    }

    /** After a pass: the next one loads the update info again and waits for the screen again. */
    public void resetState() {
        this.infoReady = false;
        this.updateInfos = null;
        this.screenKeepOff = false;
    }

    /** The channel no longer updates by itself: no screen or network events are awaited. */
    public void stop() {
        unregisterScreenStateReceiver();
        unregisterNetWorkStateReceiver();
        resetState();
    }
}
