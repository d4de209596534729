package com.zenlalio.android.coolmart.utils.job;

import android.content.Context;

import com.zenlalio.android.coolmart.coolpush.UpdateCheckJobService;

/**
 * 应用启动时登记后台任务：每晚的更新检查（UpdateCheckJobService）。
 */
public class JobSchedulerHelper {
    private static final JobSchedulerHelper sInstance = new JobSchedulerHelper();

    public static JobSchedulerHelper getInstance() {
        return sInstance;
    }

    public void schedule(Context context) {
        UpdateCheckJobService.scheduleUpdateCheck(context);
    }
}
