/*
 * Periodic job that, from 08:00 to 23:59 local time, asks the update check and sync engines for
 * fresh data. Within that window it also runs an update push and refreshes the updatable count,
 * provided update pushes are enabled and the stored push show time is not today. Outside the
 * window, execute does nothing. The interval is the channel's app-update interval.
 */
package com.tencent.assistant.module.timer.job;

import android.text.format.DateUtils;
import android.text.format.Time;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.OpPushManager;
import com.tencent.assistant.module.AppUpdateCheckEngine;
import com.tencent.assistant.module.AppUpdateSyncEngine;
import com.tencent.assistant.module.push.task.UpdatePushTask;
import com.tencent.assistant.module.timer.BaseScheduleJob;
import com.tencent.assistant.module.updatable.UpdatableSumManager;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.ChannelUtil;

public class AppUpdateTimerJob extends BaseScheduleJob {

    private static AppUpdateTimerJob instance = null;

    /**
     * Creates the single shared instance on first call. Sharing it matters because firstRegist,
     * and with it the throttle state, lives on the instance.
     */
    public static synchronized AppUpdateTimerJob getInstance() {
        AppUpdateTimerJob appUpdateTimerJob;
        synchronized (AppUpdateTimerJob.class) {
            if (instance == null) {
                instance = new AppUpdateTimerJob();
            }
            appUpdateTimerJob = instance;
        }
        return appUpdateTimerJob;
    }

    @Override
    public void execute() {
        XLog.hoot("AppUpdateTimerJob", "isInpushPeriod:" + isInPushPeriod() + ", updatePushShowTime:" + TimeUtil.getDateandSecondFromMillisecond(AppConfig.getInstance().getLong("update_push_show_time_in_mills", 0L)) + ", canShowOpPush:" + OpPushManager.canShowOpPush());
        if (isInPushPeriod()) {
            // The push step needs both conditions: the last push show time must not be today, and
            // update pushes must be on. The two engine requests below run on every execute inside
            // the window.
            if (!DateUtils.isToday(AppConfig.getInstance().getLong("update_push_show_time_in_mills", 0L)) && AppConfig.getInstance().isUpdatePushEnabled()) {
                new UpdatePushTask().run();
                UpdatableSumManager.getInstance().refresh();
            }
            AppUpdateCheckEngine.getInstance().request();
            AppUpdateSyncEngine.getInstance().request();
        }
    }

    /**
     * The hour range 8 to 23 is inclusive, which covers 08:00 through 23:59. For example, 07:59
     * falls outside and 23:30 falls inside.
     */
    public static boolean isInPushPeriod() {
        Time time = new Time();
        time.setToNow();
        return time.hour >= 8 && time.hour <= 23;
    }

    @Override
    public int getPeriod() {
        return ChannelUtil.getAppUpdateInterval();
    }
}
