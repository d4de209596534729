package com.tencent.assistant.module.timer;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.module.AppUpdateCheckEngine;
import com.tencent.assistant.module.timer.job.AppUpdateTimerJob;
import com.tencent.assistant.module.timer.job.SelfUpdateTimerJob;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.TimeZone;

import stubs.server.StubServerRule;

/** A job's alarm, broadcast to the manifest's ScheduleJobReceiver, runs that job against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScheduleJobReceiverTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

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

        // The app update job checks the installed apps from 08:00 to 23:59 local time: here at noon of some zone.
        int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(TimeZone.getAvailableIDs((12 - hour) * 3600000)[0]));
        PackageInfo old = new PackageInfo();
        old.packageName = "com.standin.game.linkup";
        old.versionCode = 5;
        shadowOf(app.getPackageManager()).installPackage(old);
        fireAlarm(AppUpdateTimerJob.getInstance());
        waitFor(() -> !AppUpdateCheckEngine.getInstance().getUpdatableApps().isEmpty());
        assertEquals(1, AppUpdateCheckEngine.getInstance().getUpdatableApps().size());
        assertEquals(10, AppUpdateCheckEngine.getInstance().getUpdatableApps().get(0).versionCode);
        assertEquals(1, com.tencent.assistant.module.updatable.UpdatableSumManager.getInstance().getSum());
    }
}
