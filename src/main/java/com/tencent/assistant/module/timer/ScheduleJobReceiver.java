/*
 * Receives job alarms and two system broadcasts. A SCHEDULE_JOB broadcast passes the job class
 * name from its extra to a JobRunner that is created on first use. A connectivity change starts a
 * ConnectivityChangeTask on a worker thread. Screen on re-arms the alarms of several jobs.
 */
package com.tencent.assistant.module.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.module.timer.job.GetAppExInfoScheduleJob;
import com.tencent.assistant.module.timer.job.SelfUpdateTimerJob;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.module.timer.job.AutoUpdateAppScheduleJob;

public class ScheduleJobReceiver extends BroadcastReceiver {

    /**
     * The extra key is prefixed with the app's package name. BaseScheduleJob puts the job class
     * name under this same key.
     */
    public static final String EXTRA_JOB_NAME = (AstApp.getInstance().getPackageName() + ".key.SCHEDULE_JOB");

    private JobRunner jobRunner;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.tencent.android.qqplaza.action.SCHEDULE_JOB")) {
            String stringExtra = intent.getStringExtra(EXTRA_JOB_NAME);
            XLog.hoot("ScheduleJobReceiver", "ACTION_SCHEDULE_JOB : " + stringExtra);
            // Broadcasts with no job name, or an empty one, are ignored.
            if (!TextUtils.isEmpty(stringExtra)) {
                // The runner belongs to this receiver instance and is only created when the first
                // named job arrives.
                if (this.jobRunner == null) {
                    this.jobRunner = new JobRunner();
                }
                this.jobRunner.runJob(stringExtra);
            }
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            TemporaryThreadManager.get().start(new ConnectivityChangeTask(this));
        } else if (action.equals("android.intent.action.SCREEN_ON")) {
            runScreenOnJobs();
        }
    }

    /**
     * Re-arming on every screen-on does not stack alarms. Each BaseScheduleJob reuses its own
     * PendingIntent and skips re-registration while its last run is within the throttle interval.
     */
    public static void runScreenOnJobs() {
        GetAppExInfoScheduleJob.getInstance().scheduleAlarm();
        runAppUpdateJob();
        SelfUpdateTimerJob.getInstance().scheduleAlarm();
        AutoUpdateAppScheduleJob.getInstance().scheduleNext();
    }

    /**
     * Public entry point that re-arms only the app-update alarm.
     */
    public static void runAppUpdateJob() {
        AppUpdateTimerJob.getInstance().scheduleAlarm();
    }
}
