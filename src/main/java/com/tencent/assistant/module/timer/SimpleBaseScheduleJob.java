package com.tencent.assistant.module.timer;

/**
 * A scheduled job whose doWork is its whole step: no network check and no run time stored before
 * it (its alarm repeats from the time set when it was scheduled).
 */
public abstract class SimpleBaseScheduleJob extends BaseScheduleJob {
    @Override
    protected void execute() {
        doWork();
    }

    @Override
    public abstract void doWork();
}
