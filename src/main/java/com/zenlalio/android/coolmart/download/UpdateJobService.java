/*
 * Schedules a single persisted job that runs UpdateChecker's update check about 30 to 35 minutes
 * later on any network, and runs that check when the system starts the job. A static flag allows
 * only one scheduling attempt per process, and any error while scheduling is logged rather than
 * thrown.
 */
package com.zenlalio.android.coolmart.download;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.zenlalio.account.utils.LogUtils;
import com.miraro.appdata.UpdateChecker;

public class UpdateJobService extends JobService {
    private static boolean scheduled;

    public boolean onStartJob(final JobParameters jobParameters) {
        LogUtils.debug("UpdateJobService", "onStartJob:job_id:" + jobParameters.getJobId());
        UpdateChecker.getInstance().checkUpdate();
        // Returning false marks the job finished as soon as checkUpdate returns, with no
        // jobFinished call to make.
        return false;
    }

    public boolean onStopJob(JobParameters jobParameters) {
        // false asks the system not to reschedule the job if it is stopped early.
        return false;
    }

    public static void scheduleUpdateJob(final Context context) {
        try {
            if (scheduled) {
                return;
            }
            // Set before scheduling, so a failure in schedule still blocks further attempts in
            // this process.
            scheduled = true;
            LogUtils.debug("UpdateJobService", "schedulerUpdateJobService");
            // 1,800,000 ms is 30 minutes of minimum latency; the override deadline of 2,100,000 ms
            // (35 minutes) runs the job by then even if the network constraint is unmet. Job id 2
            // means a later schedule with the same id replaces this one.
            final long delay = 1800000L;
            LogUtils.debug("UpdateJobService", "schedulerUpdateJobService delayUpdateCheckTime:" + delay);
            ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(2, new ComponentName(context, UpdateJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true).setMinimumLatency(delay).setOverrideDeadline(2100000L).build());
        } catch (Throwable t) {
            LogUtils.error("UpdateJobService", "schedulerUpdateCheckJobService:error:", t);
        }
    }
}
