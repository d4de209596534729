/*
 * Periodic job whose doWork asks UnionUpdateManager for a union update. The interval is
 * union_update_interval seconds from AppConfig, or 10800 (three hours) when the key is unset.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.UnionUpdateManager;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;

public class GetUnionUpdateInfoTimerJob extends SimpleBaseScheduleJob {

    private static GetUnionUpdateInfoTimerJob instance = null;

    /**
     * Creates the single shared instance on first call, under the class lock.
     */
    public static synchronized GetUnionUpdateInfoTimerJob getInstance() {
        GetUnionUpdateInfoTimerJob getUnionUpdateInfoTimerJob;
        synchronized (GetUnionUpdateInfoTimerJob.class) {
            if (instance == null) {
                instance = new GetUnionUpdateInfoTimerJob();
            }
            getUnionUpdateInfoTimerJob = instance;
        }
        return getUnionUpdateInfoTimerJob;
    }

    @Override
    public void doWork() {
        UnionUpdateManager.getInstance().requestUnionUpdate();
    }

    @Override
    public int getPeriod() {
        return AppConfig.getInstance().getInt("union_update_interval", 10800);
    }
}
