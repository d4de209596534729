package com.zenlalio.android.coolmart.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

/** com.wake.coolmart.action starts WakeNotifyService, which starts the inner service; both go foreground on a channel. */
@RunWith(RobolectricTestRunner.class)
public class DaemonReceiverTest {

    @Test
    public void wakeActionRunsTheForegroundServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DaemonReceiver().onReceive(app, new Intent("com.wake.coolmart.action"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DaemonReceiver.WakeNotifyService.class.getName(), started.getComponent().getClassName());

        ServiceController<DaemonReceiver.WakeNotifyService> notify =
                Robolectric.buildService(DaemonReceiver.WakeNotifyService.class, started).create();
        assertEquals(Service.START_STICKY, notify.get().onStartCommand(started, 0, 1));
        Notification shown = shadowOf(notify.get()).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("coolmart_daemon", shown.getChannelId());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("coolmart_daemon"));

        Intent inner = shadowOf(app).getNextStartedService();
        assertEquals(DaemonReceiver.WakeDaemonInnerService.class.getName(), inner.getComponent().getClassName());
        ServiceController<DaemonReceiver.WakeDaemonInnerService> innerService =
                Robolectric.buildService(DaemonReceiver.WakeDaemonInnerService.class, inner).create().startCommand(0, 1);
        assertEquals(-1111, shadowOf(innerService.get()).getLastForegroundNotificationId());
        assertTrue(shadowOf(innerService.get()).isStoppedBySelf());

        // target SDK 34: both declare their foreground service type, and the app asks for its permission
        for (Class<?> service : new Class<?>[]{DaemonReceiver.WakeNotifyService.class, DaemonReceiver.WakeDaemonInnerService.class}) {
            assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
                    app.getPackageManager().getServiceInfo(new ComponentName(app, service), 0).getForegroundServiceType());
        }
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC));
    }

    @Test
    public void otherActionsAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        new DaemonReceiver().onReceive(app, new Intent("some.other.action"));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
