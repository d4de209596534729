package com.tencent.assistant.module.timer;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.module.AppUpdateCheckEngine;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.module.timer.job.SelfUpdateTimerJob;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.module.ModuleManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.LocalDate;
import java.time.ZoneId;

import stubs.server.StubServerRule;

/** A job's alarm, broadcast to the manifest's ScheduleJobReceiver, runs that job against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScheduleJobReceiverTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** Fires the job's alarm as the alarm service would: its broadcast goes out as it was scheduled. */
    private static void fireAlarm(BaseScheduleJob job) {
        Application app = RuntimeEnvironment.getApplication();
        job.scheduleAlarm();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent intent = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(job.getClass().getName(), intent.getStringExtra(ScheduleJobReceiver.EXTRA_JOB_NAME));
        app.sendBroadcast(intent);
    }

    @Test
    public void eachAlarmRunsItsJobAgainstTheStandIn() {
        // The self-update job asks the stand-in, which has a newer client: the update opens.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 500;
        fireAlarm(SelfUpdateTimerJob.getInstance());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SelfUpdateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The app update job checks the installed apps from 08:00 to 23:59 local time: before 08:00 the clock goes on to noon.
        SystemClock.setCurrentTimeMillis(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        PackageInfo old = new PackageInfo();
        old.packageName = "com.standin.game.linkup";
        old.versionCode = 5;
        shadowOf(app.getPackageManager()).installPackage(old);
        fireAlarm(AppUpdateTimerJob.getInstance());
        waitFor(() -> !AppUpdateCheckEngine.getInstance().getUpdatableApps().isEmpty());
        assertEquals(1, AppUpdateCheckEngine.getInstance().getUpdatableApps().size());
        assertEquals(10, AppUpdateCheckEngine.getInstance().getUpdatableApps().get(0).versionCode);
        assertEquals(1, com.tencent.assistant.module.updatable.UpdatableSumManager.getInstance().getSum());

        // The day and the hour of the framework's clock match the times the app writes, as on a device: the channel's
        // configuration is asked once a day, and the app update job does nothing at 03:00.
        assertTrue(ModuleManager.getInstance().update(false) >= 0);
        waitFor(() -> ChannelUtil.getPreferences().getLong("channel_config_time", 0L) != 0L);
        assertEquals(-1, ModuleManager.getInstance().update(false));

        SystemClock.setCurrentTimeMillis(LocalDate.now().plusDays(1).atTime(3, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        assertFalse(AppUpdateTimerJob.isInPushPeriod());
        assertTrue(ModuleManager.getInstance().update(false) >= 0);
    }
}
