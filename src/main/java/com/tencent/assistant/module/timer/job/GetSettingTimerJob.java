/*
 * Periodic job whose doWork asks SettingSyncManager to sync settings. The interval is
 * setting_sync_interval seconds from AppConfig, or 10800 (three hours) when the key is unset.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.SettingSyncManager;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;

public class GetSettingTimerJob extends SimpleBaseScheduleJob {

    private static GetSettingTimerJob instance = null;

    /**
     * Creates the single shared instance on first call, under the class lock.
     */
    public static synchronized GetSettingTimerJob getInstance() {
        GetSettingTimerJob getSettingTimerJob;
        synchronized (GetSettingTimerJob.class) {
            if (instance == null) {
                instance = new GetSettingTimerJob();
            }
            getSettingTimerJob = instance;
        }
        return getSettingTimerJob;
    }

    @Override
    public void doWork() {
        SettingSyncManager.getInstance().sync();
    }

    @Override
    public int getPeriod() {
        return AppConfig.getInstance().getInt("setting_sync_interval", 10800);
    }
}
