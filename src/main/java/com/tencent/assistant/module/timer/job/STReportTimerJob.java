/*
 * Periodic job whose doWork has AppItemViewHolder send its report. The interval comes from
 * AppConfig.getStReportInterval rather than from a key with a default.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.data.AppItemViewHolder;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;

public class STReportTimerJob extends SimpleBaseScheduleJob {

    private static STReportTimerJob instance = null;

    /**
     * Creates the single shared instance on first call, under the class lock.
     */
    public static synchronized STReportTimerJob getInstance() {
        STReportTimerJob sTReportTimerJob;
        synchronized (STReportTimerJob.class) {
            if (instance == null) {
                instance = new STReportTimerJob();
            }
            sTReportTimerJob = instance;
        }
        return sTReportTimerJob;
    }

    @Override
    public int getPeriod() {
        return AppConfig.getInstance().getStReportInterval();
    }

    @Override
    public void doWork() {
        AppItemViewHolder.getInstance().report();
    }
}
