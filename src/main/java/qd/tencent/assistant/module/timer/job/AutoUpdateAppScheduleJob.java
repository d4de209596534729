/*
 * Drives the auto-update through the one-shot, 6-hour alarm schedule of ChannelBaseScheduleJob. A
 * run goes ahead only when the channel allows it, an update is due or pending, and Wi-Fi is up.
 * The work then runs on a temporary thread, and this job listens to AutoUpdateController and
 * reschedules itself when onUpdateDone arrives.
 */
package qd.tencent.assistant.module.timer.job;

import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.manager.UpdateStateManager;

public class AutoUpdateAppScheduleJob extends ChannelBaseScheduleJob implements AutoUpdateListener
{

    private static AutoUpdateAppScheduleJob instance;

    /**
     * Lazily created singleton; synchronized so concurrent callers get one instance.
     */
    public synchronized static AutoUpdateAppScheduleJob getInstance()
    {
        if(instance == null)
        {
            instance = new AutoUpdateAppScheduleJob();
        }

        return instance;
    }

    @Override
    public void work2()
    {
        XLog.i("AutoUpdateApp", "work()");

        // A job that is not allowed only logs and sets no new alarm, so the schedule stops until
        // something calls it again.
        if(!this.isAllowStart())
        {
            XLog.i("AutoUpdateApp", "AutoUpdateAppScheduleJob is not AllowStart");
        }
        else if((AutoUpdateAppHandler.isAutoUpdateDue() || UpdateStateManager.getInstance().hasPendingUpdate())
                && NetworkState.isWifiConnected())
        {
            super.work2();
        }
        else
        {
            // Not due or no Wi-Fi: because alarms here are one-shot, the next one has to be set
            // explicitly.
            scheduleNext();
        }
    }

    @Override
    public void doWork2()
    {
        XLog.i("AutoUpdateApp", "doWork()");

        TemporaryThreadManager.get().start(new AutoUpdateWorkRunnable(this));

        AutoUpdateController.getInstance().addListener(this);
    }

    @Override
    public int getIntervalSeconds()
    {
        // 6 hours, the same span isAutoUpdateDue uses.
        return 21600;
    }

    @Override
    public void onDownloadsQueued()
    {
    }

    @Override
    public void onUpdateDone()
    {
        // The start time is stamped just before scheduleNext, so the elapsed remainder is about 0
        // and the next alarm is set a full interval away.
        AutoUpdateController.getInstance().resetState();

        recordStartTime();
        scheduleNext();
    }

    @Override
    protected boolean isRepeating()
    {
        return false;
    }

    @Override
    protected boolean isAllowStart()
    {
        if(ChannelUtil.isAutoUpdateChannel() || ChannelUtil.isAutoUpdateSwitchOn())
            return true;
        else
            return false;
    }

    @Override
    protected void onUnschedule()
    {
        AutoUpdateController.getInstance().stop();

    }

    @Override
    public void scheduleNext()
    {
        XLog.i("AutoUpdateApp", "start()");
        super.scheduleNext();
    }

    public void workDelayShort()
    {
        XLog.i("AutoUpdateApp", "workDelayShort()");
        scheduleAfter(5000L);
    }

    public void workDelayLong()
    {
        XLog.i("AutoUpdateApp", "workDelayLong()");
        scheduleAfter(10000L);
    }

}
