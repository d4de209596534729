/*
 * Keeps a periodic job going with a repeating AlarmManager alarm whose broadcast names the job's
 * class. The job's last run time is stored in AppConfig, and scheduleAlarm reads it to decide when
 * the first alarm should fire. When the job runs, doWork refreshes the network state, stores the
 * current time as the last run, and calls the subclass's execute only if the network is active.
 * getPeriod gives the interval in seconds. firstRegist lets an instance's first scheduleAlarm skip
 * the re-registration throttle.
 */
package com.tencent.assistant.module.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.ChannelUtil;

public abstract class BaseScheduleJob implements ScheduleJob {

    /**
     * Starts true and is cleared by the first scheduleAlarm on this instance that finds a stored
     * last run time. While it is true, the interval throttle in scheduleAlarm does not apply.
     */
    private boolean firstRegist = true;

    protected abstract void execute();

    /** Seconds between two runs. */
    public abstract int getPeriod();

    /**
     * Hook that lets a subclass stop scheduleAlarm from setting an alarm. The base class allows
     * it.
     */
    protected boolean canSchedule() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * The id is the hash of the simple class name, so it stays the same from one launch to the
     * next. It serves as the PendingIntent request code and as the suffix of the last run key.
     */
    @Override
    public final int getJobId() {
        return getClass().getSimpleName().hashCode();
    }

    @Override
    public void doWork() {
        NetworkState.refresh();
        XLog.hoot("BaseScheduleJob", "do work, class:" + getClass().getName() + ", id:" + getJobId() +
                ", lastRun:" + TimeUtil.getDateandSecondFromMillisecond(AppConfig.getInstance().getLong(getLastRunKey(), 0L)) + ", network_active:" + NetworkState.isNetworkActive());
        // When there is no network, the run is skipped and the last run time is not touched. The
        // next scheduleAlarm therefore still counts from the previous run that did happen.
        if (!NetworkState.isNetworkActive()) {
            XLog.v("BaseScheduleJob", "no network available, return! class:" + getClass().getName());
        } else {
            // The timestamp is saved before execute, so a run whose execute throws still counts as
            // the last run.
            AppConfig.getInstance().set(getLastRunKey(), Long.valueOf(System.currentTimeMillis()));
            execute();
        }
    }

    private PendingIntent createPendingIntent() {
        Intent intent;
        PendingIntent pendingIntent = null;
        if (0 == 0 || !ChannelUtil.isScheduleIntentDisabled()) {
            // The intent carries the concrete class name so the receiver can tell which job fired.
            // setPackage limits delivery to this app.
            intent = new Intent("com.tencent.android.qqplaza.action.SCHEDULE_JOB");
            intent.putExtra(ScheduleJobReceiver.EXTRA_JOB_NAME, getClass().getName());
            intent.setPackage(AstApp.getInstance().getPackageName());
            // Using the job id as request code keeps each job's PendingIntent distinct.
            pendingIntent = PendingIntent.getBroadcast(AstApp.getInstance(), getJobId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return pendingIntent;
    }

    public void scheduleAlarm() {
        // If the channel does not allow background networking, no alarm is set at all.
        if (!ChannelUtil.canConnectNetworkBackground()) {
            Log.i("Robin", "BaseModuleEngine  !ChannelSettings.canConnectNetworkBackground");
        } else if (canSchedule()) {
            PendingIntent createPendingIntent = createPendingIntent();
            XLog.hoot("BaseScheduleJob", "getPeriod:" + (((double) getPeriod()) / 3600.0d));
            // The period is converted to milliseconds. With no stored last run, the first alarm is
            // one full period away.
            int period = getPeriod() * 1000;
            long delay = period;
            long lastRun = AppConfig.getInstance().getLong(getLastRunKey(), 0L);
            // On the first schedule ever, the current time is stored as the baseline. The local
            // lastRun stays 0, so the block below is skipped and the delay stays one full period.
            if (lastRun == 0) {
                AppConfig.getInstance().set(getLastRunKey(), Long.valueOf(System.currentTimeMillis()));
            }
            // Once firstRegist is false, a call made within alarm_regist_inteval_time of the last
            // run returns early and leaves the existing alarm alone. That setting defaults to
            // 600000 ms, which is ten minutes.
            if (lastRun > 0) {
                // after the first registration, skip re-registering while the last run is too recent
                if (!(this.firstRegist || Math.abs(System.currentTimeMillis() - lastRun) >= AppConfig.getInstance().getLong("alarm_regist_inteval_time", 600000L))) {
                    XLog.v("BaseScheduleJob", " prevent regist in !! CLASSNAME: " + getClass().getName());
                    return;
                }
                this.firstRegist = false;
                // The delay is what is left of the current period. For example, a 10800 s period
                // with the last run 2 h ago gives 10800000 − 7200000 = 3600000 ms. A last run
                // older than one period makes the delay negative, and any delay under 1000 ms is
                // raised to 1000 ms when the alarm is set.
                delay = period - (System.currentTimeMillis() - lastRun);
            }
            // Registering the same PendingIntent again replaces the job's
            // earlier alarm instead of adding one.
            XLog.hoot("BaseScheduleJob", "start className:" + getClass().getName() + ", delay:" + (((double) delay) / 1000.0d) + ",lastRunTimestamp:" +
                    TimeUtil.getDateandSecondFromMillisecond(lastRun) + ", id:" + getJobId());
            ((AlarmManager) AstApp.getInstance().getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (delay < 1000L ? 1000L : delay), (long) period, createPendingIntent);
        }
    }

    /**
     * AppConfig key for the last run time in epoch milliseconds. doWork writes it and
     * scheduleAlarm reads it.
     */
    private String getLastRunKey() {
        return "timer_" + getJobId();
    }
}
