package qd.tencent.assistant.module.timer.job;

/** The job's pass: the handler starts watching the screen (and loads the update info). */
class AutoUpdateWorkRunnable implements Runnable {
    private final AutoUpdateAppScheduleJob job;

    AutoUpdateWorkRunnable(AutoUpdateAppScheduleJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        AutoUpdateController.getInstance().registerScreenStateReceiver();
    }
}
