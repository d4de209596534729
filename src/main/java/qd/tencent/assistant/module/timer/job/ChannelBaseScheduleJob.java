/*
 * Base for jobs that are woken by AlarmManager broadcasts. Each job is identified by the hash of
 * its simple class name, which is both the PendingIntent request code and part of the preference
 * key timer_<id> holding its last start time. scheduleNext uses that stamp to line the next alarm
 * up with the interval, and scheduleAt sets a repeating or one-shot RTC_WAKEUP alarm.
 * cancelIfNotAllowed removes the alarm once the job is no longer allowed.
 */
package qd.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.module.timer.ScheduleJob;
import com.tencent.assistant.module.timer.ScheduleJobReceiver;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.ChannelUtil;

public abstract class ChannelBaseScheduleJob implements ScheduleJob
{

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public final int getJobId()
    {
        // String.hashCode is fixed for a given string, so the same class name always maps to the
        // same request code and key.
        return getClass().getSimpleName().hashCode();
    }

    @Override
    public void work2()
    {
        // The start time is stored before the work runs, so scheduleNext measures from this run.
        recordStartTime();
        doWork2();
    }

    // 构建PendingIntent
    private PendingIntent buildPendingIntent()
    {
        Intent intent = null;
        PendingIntent pendingIntent = null;
        String jobName = this.getClass().getName() + "_" + this.getJobId();

        if(0 == 0 || !ChannelUtil.useScheduleService())
        {
            intent = new Intent("com.tencent.android.qqplaza.action.SCHEDULE_JOB");
            // The receiver finds the job by this class name. The same action, package and request
            // code give a PendingIntent equal to earlier ones, so a new alarm replaces the old one
            // and cancel can find it.
            intent.putExtra(ScheduleJobReceiver.EXTRA_JOB_NAME, this.getClass().getName());
            intent.setPackage(AstApp.getContext().getPackageName());
            pendingIntent = PendingIntent.getBroadcast(AstApp.getContext(),
                    this.getJobId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        return pendingIntent;
    }

    public void scheduleNext()
    {
        if(!ChannelUtil.canConnectNetworkBackground())
        {
            Log.i("Robin", "ChannelBaseScheduleJob !ChannelSettings.canConnectNetworkBackground");
            return;
        }

        if(!isAllowStart())
        {
            return;
        }

        int intervalMillis = getIntervalSeconds() * 1000;
        long firstEventDelay = intervalMillis;
        long prev_time = AppConfig.getInstance().getLong(getPrefKey(), 0L);
        // A stamp in the future, for example after the clock was set back, is discarded and
        // treated as no stamp.
        if(prev_time > System.currentTimeMillis())
        {
            clearStartTime();
            prev_time = 0;
        }

        if(prev_time == 0)
        {
            AppConfig.getInstance().set(getPrefKey(), Long.valueOf(System.currentTimeMillis()));
        }
        if(prev_time > 0)
        {
            // Time left to the next interval boundary: with a 6 h interval and a start 8 h ago, 8
            // h mod 6 h is 2 h, so the delay is 4 h. With no stamp the delay is a full interval.
            long remainTime = (System.currentTimeMillis() - prev_time) % intervalMillis;
            remainTime = intervalMillis - remainTime;
            firstEventDelay = remainTime;
        }

        scheduleAt(firstEventDelay, intervalMillis);
    }

    protected void scheduleAfter(long delay)
    {
        long intervalMillis = getIntervalSeconds() * 1000;
        scheduleAt(delay, intervalMillis);
    }

    protected void scheduleAt(long delay, long intervalMillis)
    {
        AlarmManager alm = (AlarmManager)AstApp.getContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildPendingIntent();
        // Repeating jobs get a fixed interval; other jobs fire once and must call scheduleNext or
        // scheduleAfter again.
        if(isRepeating())
        {
            alm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, intervalMillis,
                    pendingIntent);
        }
        else
        {
            alm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
        }
        XLog.i("ChannelBaseScheduleJob", "set " + this.getClass().getSimpleName()
                + "   delay=" + delay);
    }

    protected void recordStartTime()
    {
        AppConfig.getInstance().set(getPrefKey(), Long.valueOf(System.currentTimeMillis()));
    }

    protected void clearStartTime()
    {
        AppConfig.getInstance().set(getPrefKey(), Integer.valueOf(0));
    }

    private String getPrefKey()
    {
        return "timer_" + getJobId();
    }

    protected boolean isRepeating()
    {
        return true;
    }

    protected boolean isAllowStart()
    {
        return true;
    }

    /**
     * Builds the same PendingIntent that scheduling used, so AlarmManager cancels the matching
     * alarm, then lets the subclass stop its own work.
     */
    public void cancelIfNotAllowed()
    {
        if(!isAllowStart())
        {
            AlarmManager alm = (AlarmManager)AstApp.getContext().getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = buildPendingIntent();
            alm.cancel(pendingIntent);
            onUnschedule();
        }
    }

    protected void onUnschedule()
    {

    }

    protected abstract void doWork2();

    /** Seconds between two runs. */
    public abstract int getIntervalSeconds();

}
