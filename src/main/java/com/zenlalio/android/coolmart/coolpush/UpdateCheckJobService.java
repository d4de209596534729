/*
 * Schedules a one-shot job for a random early-morning time on the next day, and when the job runs
 * it starts a service with the check-update action. The chosen time is saved in preferences under
 * a key with a suffix from CommonUtils, so later scheduling reuses it instead of drawing a new
 * one. A value under the old key is removed. The job itself schedules no next run.
 */
package com.zenlalio.android.coolmart.coolpush;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.miraro.appdata.CommonUtils;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * 在随机获取的时间点触发更新检测的JobService
 */
public class UpdateCheckJobService extends JobService {
    private static long getStartDelay() {
        String sp_key_checkUpdateTime = "checkUpdateTime_" + CommonUtils.getCheckTimeKeySuffix();
        String sp_key_checkUpdateTime_old = "checkUpdateTime_" + CommonUtils.getOldCheckTimeKeySuffix();
        long triggerAtMillis = PrefUtils.getLong(sp_key_checkUpdateTime, -1L);
        if (triggerAtMillis == -1) { //没有数据的情况，随机一个触发时间，并保存
            Random random = new Random();
            // nextInt(4) gives 0 to 3, so hour is 1 to 4; nextInt(59) plus 1 gives a minute from 1
            // to 59.
            int hour = 1 + random.nextInt(4); //1~4点的4个小时内
            int minute = 1 + random.nextInt(59); //任意分钟
            triggerAtMillis = computeTriggerTime(hour, minute, 0);
            LogUtils.info("UpdateCheckJobService", "getStartTime:triggerAtMillis:" + CommonUtils.formatTime(triggerAtMillis));
            PrefUtils.putLong(sp_key_checkUpdateTime, triggerAtMillis);
        }
        long lastTriggerTime_10 = PrefUtils.getLong(sp_key_checkUpdateTime_old, -1L);
        if (lastTriggerTime_10 != -1) { //存在旧的时间信息则清理
            PrefUtils.remove(sp_key_checkUpdateTime_old);
        }
        long currentTime = System.currentTimeMillis();
        long diff = triggerAtMillis - currentTime;

        // Once the saved time has passed, the delay is a fixed three hours. The saved value is
        // written only when absent, so while the key stays the same, every later call gets this
        // delay.
        if (diff < 0) {
            diff = 180 * 60 * 1000L;
        }

        LogUtils.info("UpdateCheckJobService", "getStartTime:triggerAtMillis:" + triggerAtMillis + "("
                + CommonUtils.formatTime(triggerAtMillis) + ") currentTime:" + currentTime + " diff:" + diff);
        return diff;
    }

    /**
     * 获取到明天的几点几分几秒，定时触发
     *
     * @param hour   时
     * @param minute 分
     * @param second 秒
     * @return 触发时间的毫秒数
     */
    public static long computeTriggerTime(int hour, int minute, int second) {
        // Moves one day ahead before setting the clock fields, so the result is always tomorrow in
        // the default time zone. Just after midnight, hour 3 and minute 27 give 03:27:00.000 of
        // the following day, not the same day.
        Calendar triggerTime = Calendar.getInstance(Locale.getDefault());
        triggerTime.add(Calendar.DAY_OF_YEAR, 1);
        triggerTime.set(Calendar.HOUR_OF_DAY, hour);
        triggerTime.set(Calendar.MINUTE, minute);
        triggerTime.set(Calendar.SECOND, second);
        triggerTime.set(Calendar.MILLISECOND, 0);
        return triggerTime.getTimeInMillis();
    }

    /**
     * Synchronized so that concurrent callers cannot both find no saved time and draw two
     * different ones. Any exception is logged and dropped, so callers never see a failure.
     */
    public static synchronized void scheduleUpdateCheck(Context context) {
        try {
            long periodicTime = getStartDelay();

            // A fixed job id means that scheduling again replaces a pending job. The deadline, ten
            // minutes after the minimum delay, lets the job run then even if the network condition
            // is not met.
            JobInfo eventJob = new JobInfo.Builder(1,
                    new ComponentName(context, UpdateCheckJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                    .setMinimumLatency(periodicTime)
                    .setOverrideDeadline(periodicTime + 10 * 60 * 1000L)
                    .build();

            int status = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE))
                    .schedule(eventJob);
            LogUtils.info("UpdateCheckJobService", "schedulerUpdateCheckJobService:commit schedule:status:" + status);
        } catch (Throwable t) {
            LogUtils.error("UpdateCheckJobService", "schedulerUpdateCheckJobService:error:", t);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.info("UpdateCheckJobService", "onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtils.info("UpdateCheckJobService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.info("UpdateCheckJobService", "onStartJob:job_id:" + params.getJobId());
        Intent intent = new Intent(this, CoolMartService.class);
        intent.setAction("com.zenlalio.android.coolmart.coolpush.CoolMartService.action.check_update");
        startService(intent);

        LogUtils.info("UpdateCheckJobService", "onStartJob:startService CoolMartService");
        // The work is handed to the service, so the job is reported done at once and is not
        // rescheduled.
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks for no retry when the system stops the job.
        LogUtils.info("UpdateCheckJobService", "onStopJob");
        return false;
    }
}
