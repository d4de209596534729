package com.zenvevo.push.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.ClientUtils;
import com.zenvevo.push.library.client.PushFacade;
import com.zenvevo.push.library.core.CommandQueue;
import com.zenvevo.push.library.core.PushClient;
import com.zenvevo.push.library.core.PushContext;
import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.receiver.PackageRemovedReceiver;
import com.zenvevo.push.library.service.PushJobService;
import com.zenvevo.push.library.service.PushService;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.PushServer;
import stubs.server.StubServerRule;

/**
 * The push service started as the host starts it: it connects to the push stand-in, registers the
 * store's app (meta-data of PelrivexSdkMsgReceiver), sets the alias the receiver asks for and hands
 * pushed messages to the store, which shows them as notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;
    /** One instance of each service, as Android keeps it while it runs. */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushServer.RECEIVED.clear();
        // the engine is one per process: forget the service loads of the tests before
        PushContext.getInstance().setContext(app);
        CommandQueue.getInstance().getRepository().setTimestamp(0);
        services.put(PushService.PushCoreService.class, Robolectric.buildService(PushService.PushCoreService.class).create());
        run(() -> PushClient.getInstance().isConnected() && !PushServer.received("setAlias", "Alias").isEmpty());
    }

    @After
    public void tearDown() {
        PushClient.getInstance().disconnect();
        run(() -> !PushClient.getInstance().isConnected());
    }

    @Test
    public void registersAndShowsPushedMessages() {
        assertEquals("1001", PushServer.received("reg", "AppID").get(0));
        // the store's receiver sets its client id as alias once registered
        assertEquals(ClientUtils.getInstance(app).getClientId(),
                PushServer.received("setAlias", "Alias").get(0));
        // the message waiting for the app on the server, then one pushed while connected
        run(() -> titles().contains("中国象棋 新版上线"));
        assertEquals("standin-welcome-1", PrefUtils.getString("push_id", ""));
        assertEquals(1, PushServer.push("1001", "{\"notify_title\":\"周末礼包\",\"notify_des\":\"登录即领\"}"));
        run(() -> titles().contains("周末礼包"));
        assertEquals(2, PushServer.received("msgRsp", "MsgID").size());
        assertEquals(1, AppRegistry.getInstance().findAppById("1001").getRegisterState());
    }

    @Test
    public void pushAfterPauseAndResumeIsShown() {
        PushFacade.pause(app);
        run(() -> !PushClient.getInstance().isConnected());
        PushFacade.resume(app);
        run(() -> PushClient.getInstance().isConnected());
        PushServer.push("1001", "{\"notify_title\":\"重连之后\",\"notify_des\":\"仍能收到\"}");
        run(() -> titles().contains("重连之后"));
    }

    @Test
    public void removedPackageIsUnregistered() {
        PushClient.getInstance().registerApp("2002", "com.standin.game.chess");
        run(() -> AppRegistry.getInstance().findAppById("2002").getRegisterState() == 1);
        new PackageRemovedReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.standin.game.chess")));
        run(() -> AppRegistry.getInstance().findAppById("2002") == null);
        assertEquals("2002", PushServer.received("unReg", "AppID").get(0));
        // the app's own package is never unregistered
        new PackageRemovedReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:" + app.getPackageName())));
        drain();
        assertEquals(1, PushServer.received("unReg", "AppID").size());
    }

    @Test
    public void heartbeatJobSendsHeartbeat() {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(PushJobService.class.getName(), job.getService().getClassName());
        Robolectric.buildService(PushJobService.class).create().get().onStartJob(null);
        run(() -> !PushServer.received("heartbeat", "DeviceID").isEmpty());
        assertFalse(scheduler.getAllPendingJobs().isEmpty());
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    /** Runs the main looper and the services the app started until the condition holds. */
    private void run(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            drain();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void drain() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(
                        app.getPackageManager().resolveService(next, 0).serviceInfo.name);
                ServiceController<? extends Service> service = services.get(c);
                if (service == null) {
                    services.put(c, Robolectric.buildService(c, next).create().startCommand(0, 1));
                } else {
                    service.withIntent(next).startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
