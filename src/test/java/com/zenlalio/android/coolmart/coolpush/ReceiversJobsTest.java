package com.zenlalio.android.coolmart.coolpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.download.DownloadContract;
import com.zenlalio.android.coolmart.download.DownloadProvider;
import com.zenlalio.android.coolmart.download.DownloadReceiver;
import com.zenlalio.android.coolmart.download.DownloadService;
import com.zenlalio.android.coolmart.download.UpdateJobService;
import com.zenlalio.android.coolmart.downloads.DLConnectService;
import com.zenlalio.android.coolmart.downloads.DownloadServiceImpl;
import com.zenlalio.android.coolmart.manage.ScanService;
import com.zenlalio.android.coolmart.manage.UpdateProvider;
import com.miraro.appdata.UpdateProviderUris;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Constructor;

import stubs.server.StubServerRule;

/**
 * The download and update receivers, jobs and services run on the intents the host sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversJobsTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What MainApplication does at start.
        PrefUtils.init(app);
        Robolectric.setupContentProvider(DownloadProvider.class, DownloadContract.AUTHORITY);
        com.zenlalio.android.coolmart.download.DownloadDbManager.getInstance().init(app);
        Robolectric.setupContentProvider(UpdateProvider.class, UpdateProviderUris.AUTHORITY);
    }

    private void network(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** JobParameters as the system hands them to a job (its constructor is hidden). */
    private static JobParameters params(int jobId) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Object[] args = new Object[widest.getParameterCount()];
        boolean idSet = false;
        Class<?>[] types = widest.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = idSet ? 0 : jobId;
                idSet = true;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == long.class) {
                args[i] = 0L;
            }
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }

    @Test
    public void downloadReceiverRestartsTheQueueOnMountAndWifi() {
        DownloadReceiver receiver = new DownloadReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED));
        assertEquals(new ComponentName(app, DownloadService.class), shadowOf(app).getNextStartedService().getComponent());

        network(ConnectivityManager.TYPE_MOBILE);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull("no restart on mobile data", shadowOf(app).getNextStartedService());
        network(ConnectivityManager.TYPE_WIFI);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(new ComponentName(app, DownloadService.class), shadowOf(app).getNextStartedService().getComponent());

        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_EJECT));
        assertTrue(PrefUtils.getBoolean("internal_install", false));
    }

    @Test
    public void updateJobsAreScheduledAndRunTheCheck() throws Exception {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        UpdateJobService.scheduleUpdateJob(app);
        UpdateCheckJobService.scheduleUpdateCheck(app);
        JobInfo deferred = shadowOf(scheduler).getPendingJob(2);
        assertNotNull(deferred);
        assertEquals(new ComponentName(app, UpdateJobService.class), deferred.getService());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, deferred.getNetworkType());
        JobInfo nightly = shadowOf(scheduler).getPendingJob(1);
        assertNotNull(nightly);
        assertTrue("next night", nightly.getMinLatencyMillis() > 0);

        // The nightly job hands the check to CoolMartService.
        UpdateCheckJobService job = Robolectric.buildService(UpdateCheckJobService.class).create().get();
        job.onStartJob(params(1));
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, CoolMartService.class), check.getComponent());
        assertEquals(CoolMartService.ACTION_CHECK_UPDATE, check.getAction());

        // An installed racing game (version 20) is older than the store's (23): the check lists it and tells the user.
        PackageInfo racing = new PackageInfo();
        racing.packageName = "com.standin.game.racing";
        racing.versionCode = 20;
        racing.versionName = "2.0.0";
        racing.applicationInfo = new ApplicationInfo();
        racing.applicationInfo.packageName = racing.packageName;
        shadowOf(app.getPackageManager()).installPackage(racing);
        network(ConnectivityManager.TYPE_MOBILE);
        Robolectric.buildService(CoolMartService.class, check).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 1200 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        try (android.database.Cursor cursor = app.getContentResolver().query(UpdateProviderUris.UPDATES_URI,
                new String[]{"packageName", "version", "newVersion"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("com.standin.game.racing", cursor.getString(0));
            assertEquals(20, cursor.getInt(1));
            assertEquals(23, cursor.getInt(2));
        }
    }

    @Test
    public void downloadBinderAndScanServiceRun() throws Exception {
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, DLConnectService.class), bind.getComponent());
        IBinder binder = Robolectric.buildService(DLConnectService.class).create().get().onBind(bind);
        assertTrue(binder instanceof DownloadServiceImpl);
        assertSame(binder, ((DownloadServiceImpl) binder).asBinder());

        Intent scan = new Intent(app, ScanService.class).setAction(ScanService.ACTION_APP_CHECK);
        Robolectric.buildService(ScanService.class, scan).create().startCommand(0, 1);
        for (int i = 0; i < 1200 && stubs.server.StubServer.requests("api.market.example", "/api/v1/app/update").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(stubs.server.StubServer.requests("api.market.example", "/api/v1/app/update").size() >= 1);
    }
}
