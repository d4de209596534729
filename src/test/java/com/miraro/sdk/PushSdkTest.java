package com.miraro.sdk;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.miraro.log.RollingLogWriter;
import com.miraro.push2.PushManager;
import com.miraro.sdk.aidl.PushMainService;
import com.miraro.sdk.aidl.PushSdkNetstat;
import com.miraro.sdk.aidl.PushTag;
import com.miraro.sdk.provider.PushExtraKeys;

import java.io.File;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServerRule;
import stubs.server.XmppServer;

/** The XMPP push SDK against the push server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** PushManager.initialize as an app calls it: the service it starts, as Android would run it. */
    private ServiceController<SdkMainService> controller;

    /** PushManager.initialize as an app calls it on a device (its own client): the service it starts, logged in. */
    private SdkMainService initialize(String deviceId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        PushManager.getInstance().initialize(app);
        controller = Robolectric.buildService(SdkMainService.class, started()).create().startCommand(0, 1);
        SdkMainService service = controller.get();
        waitFor(() -> service.getXmppManager().isAuthenticated());
        return service;
    }

    /** The last start of the push service with a method (the app starts services of its own, and binds). */
    private Intent started() {
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.hasExtra("method")) {
                found = next;
            }
        }
        return found;
    }

    private static boolean shown(Context context, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return true;
            }
        }
        return false;
    }

    private static Intent broadcast(Application app, int action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.coolpush.sdk.action.coolmart".equals(intent.getAction())
                    && intent.getIntExtra("action", 0) == action) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void registersLogsInAndShowsPushedNotifications() {
        SdkMainService service = initialize("device-1");
        SharedPreferences prefs = service.getSharedPreferences();

        // registered (client id kept and broadcast), logged in, and the server's waiting notification shown
        waitFor(() -> !prefs.getString("clientId", "").isEmpty() && shown(app, "Weekend deals"));
        String clientId = prefs.getString("clientId", "");
        assertTrue(XmppServer.loggedIn().contains(clientId));
        waitFor(() -> broadcast(app, 10002) != null);
        assertEquals(clientId, broadcast(app, 10002).getStringExtra("clientId"));
        assertEquals("Ten games at half price until Sunday", broadcast(app, 10001).getStringExtra("message"));

        // a notification of the newer (JSON) form, pushed while logged in; both are acknowledged
        assertTrue(XmppServer.push(clientId, true, "New release", "Chess 2 is out"));
        waitFor(() -> shown(app, "New release") && XmppServer.ACKED.size() >= 2);
    }

    @Test
    public void boundServiceSetsTagsOncePerHour() throws Exception {
        SdkMainService service = initialize("device-2");
        String clientId = service.getProperty("clientId", "");
        PushMainService binder = PushMainService.PushMainServiceStub.asInterface(controller.get().onBind(
                new Intent(app, SdkMainService.class).setAction(SdkMainService.class.getName())));

        assertEquals("1.10.009", binder.getVersion());
        assertEquals(0, binder.bindTags("coolmart", new PushTag[]{new PushTag("chess"), new PushTag("cards")}));
        assertEquals("chess,cards", XmppServer.TAGS.get(clientId));
        assertEquals(20002, binder.bindTags("coolmart", new PushTag[]{new PushTag("racing")}));
        assertEquals("chess,cards", XmppServer.TAGS.get(clientId));
        PushSdkNetstat netstat = new PushSdkNetstat();
        binder.fillNetstat(netstat);
        assertTrue(netstat.inboundBytes > 0 && netstat.outboundBytes > 0);
    }

    @Test
    public void heartbeatsKeepTheLogin() {
        app.getSharedPreferences("push_sdk", 0).edit().putInt("PUSH_KEEP_ALIVE_INTERVAL", 500).commit();
        SdkMainService service = initialize("device-3");
        String clientId = service.getProperty("clientId", "");

        waitFor(() -> XmppServer.RECEIVED.contains("push:iq:heartbeat " + clientId));
        assertTrue(service.getXmppManager().isAuthenticated());
    }

    @Test
    public void uninitializeUnregistersTheApp() {
        SdkMainService service = initialize("device-4");
        String clientId = service.getProperty("clientId", "");

        PushManager.getInstance().uninitialize2(app);
        controller.withIntent(started()).startCommand(0, 2);
        waitFor(() -> received("push:iq:unregister ", clientId));
    }

    private static boolean received(String prefix, String text) {
        synchronized (XmppServer.RECEIVED) {
            for (String r : XmppServer.RECEIVED) {
                if (r.startsWith(prefix) && r.contains(text)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void wrongTokenIsRefusedAndTheLoginRetried() {
        // the server computes the token with its own secret: this one gives a wrong token
        app.getSharedPreferences("push_sdk", 0).edit().putInt("RECONNECT_INTERVAL", 200).commit();
        Intent start = new Intent(app, SdkMainService.class).putExtra("method", SdkMainService.PUSH_INIT)
                .putExtra(PushExtraKeys.APP_ID.toString(), "coolmart")
                .putExtra(PushExtraKeys.APP_KEY.toString(), "standin-push-key")
                .putExtra(PushExtraKeys.APP_SECRET.toString(), "not-the-secret")
                .putExtra(PushExtraKeys.DEVICE_ID.toString(), "device-wrong-token")
                .putExtra(PushExtraKeys.DEVICE_MODEL.toString(), "Robolectric");
        SdkMainService service = Robolectric.buildService(SdkMainService.class, start).create().startCommand(0, 1).get();

        waitFor(() -> logins(service.getProperty("clientId", "-")) >= 2);
        assertFalse(service.getXmppManager().isAuthenticated());
        assertFalse(XmppServer.loggedIn().contains(service.getProperty("clientId", "")));
    }

    /** The SDK's log file rolls over past its maximum size, and later lines go to a fresh file. */
    @Test
    public void logKeepsWritingAfterRollover() throws Exception {
        File dir = app.getFilesDir();
        RollingLogWriter writer = new RollingLogWriter(dir.getPath(), "x.txt");
        writer.setMaxFileSize(2048);
        writer.open();
        writer.write("a".repeat(3000));
        writer.write("after");
        writer.close();
        assertEquals("after", new String(Files.readAllBytes(new File(dir, "x.txt").toPath())));
    }

    private static int logins(String clientId) {
        int n = 0;
        synchronized (XmppServer.RECEIVED) {
            for (String r : XmppServer.RECEIVED) {
                n += r.startsWith("push:iq:auth ") && r.contains("\"clientId\":\"" + clientId + "\"") ? 1 : 0;
            }
        }
        return n;
    }
}
