package com.zenlalio.android.coolmart.utils.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A launcher binds LauncherActionService by its two actions and gets answers to its Messenger requests. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActionServiceTest {
    private Application app;
    private final List<Message> replies = new ArrayList<>();
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    });

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefUtils.init(app); // as the application does at start
        if (app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) == null) {
            // the start screen, when the manifest does not name one yet
            ComponentName start = new ComponentName(app, "com.zenlalio.android.coolmart.ActivitySplash");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(start);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(start, filter);
        }
    }

    private Messenger bind(String action) {
        LauncherActionService service = Robolectric.buildService(LauncherActionService.class).create().get();
        IBinder binder = service.onBind(new Intent(action));
        assertNotNull(binder);
        return new Messenger(binder);
    }

    @Test
    public void launcherActionOpensTheStoreForItsSource() throws Exception {
        Messenger messenger = bind("android.intent.action.coolshop.launcherAction");
        Message msg = Message.obtain(null, 1);
        msg.replyTo = replyTo;
        messenger.send(msg);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(1, replies.get(0).what);
        assertEquals(1, replies.get(0).arg1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), opened.getComponent().getPackageName());
        assertEquals("shop", opened.getStringExtra("from"));
    }

    @Test
    public void unknownSourceIsRefused() throws Exception {
        Messenger messenger = bind("android.intent.action.coolshop.launcherAction");
        Message msg = Message.obtain(null, 9);
        msg.replyTo = replyTo;
        messenger.send(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, replies.get(0).arg1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void moveHomeActionGoesToTheHomeScreen() throws Exception {
        Messenger messenger = bind("android.intent.action.coolshop.moveHomeAction");
        Message msg = Message.obtain(null, 5);
        msg.replyTo = replyTo;
        messenger.send(msg);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.get(0).arg1);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertEquals(true, home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void otherActionsAreNotBound() {
        LauncherActionService service = Robolectric.buildService(LauncherActionService.class).create().get();
        assertNull(service.onBind(new Intent("some.action")));
    }
}
