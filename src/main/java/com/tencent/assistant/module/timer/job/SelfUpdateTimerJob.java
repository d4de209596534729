/*
 * Periodic job whose execute hands a SelfUpdateCheckTask, built with this job, to a temporary
 * worker thread. The interval comes from the channel's self-update setting, and
 * ScheduleJobReceiver re-arms the job on screen on.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.module.timer.BaseScheduleJob;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.ChannelUtil;

public class SelfUpdateTimerJob extends BaseScheduleJob {

    private static SelfUpdateTimerJob instance = null;

    public static synchronized SelfUpdateTimerJob getInstance() {
        SelfUpdateTimerJob selfUpdateTimerJob;
        synchronized (SelfUpdateTimerJob.class) {
            if (instance == null) {
                instance = new SelfUpdateTimerJob();
            }
            selfUpdateTimerJob = instance;
        }
        return selfUpdateTimerJob;
    }

    @Override
    public int getPeriod() {
        return ChannelUtil.getSelfUpdateInterval();
    }

    @Override
    protected void execute() {
        XLog.hoot("SelfUpdateTimerJob", "checkSelfUpdate");
        // Starting a thread lets execute return at once. The last run time that doWork stored
        // therefore marks when the check started, not when it finished.
        TemporaryThreadManager.get().start(new SelfUpdateCheckTask(this));
    }
}
