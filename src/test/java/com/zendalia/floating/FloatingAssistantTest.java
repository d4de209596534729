package com.zendalia.floating;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.HjActivityController;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zendalia.floating.broadcastreceiver.BootBroadcastReceiver;
import com.zendalia.floating.service.HjGetRunningGameService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

/** A connectivity broadcast starts the floating assistant; over a running game its icon shows. */
@RunWith(RobolectricTestRunner.class)
public class FloatingAssistantTest {
    private Application app;

    @Before
    public void gameInForeground() {
        app = RuntimeEnvironment.getApplication();
        // the app's own package is the game in the foreground
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[] {app.getPackageName()});
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(game));
        FloatProxy.isIconHidden = false;
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    private Intent startedService() {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        return started[0];
    }

    @Test
    public void connectivityStartsTheServiceWhoseIconOpensTheHall() {
        new BootBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent service = startedService();
        assertEquals(HjGetRunningGameService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(HjGetRunningGameService.class, service).create();
        waitFor(() -> windows().size() == 1);
        assertEquals(app.getPackageName(), FloatProxy.targetPackageName);

        View icon = windows().get(0);
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent hall = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), hall.getStringExtra("target_packagename"));
        assertEquals("wanka_floating", hall.getStringExtra("from"));
    }

    @Test
    public void theFirstBroadcastAfterBootIsSkipped() {
        BootBroadcastReceiver receiver = new BootBroadcastReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(shadowOf(app).getNextStartedService());
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(HjGetRunningGameService.class.getName(), startedService().getComponent().getClassName());
    }

    @Test
    public void anActivityStartReportedBySystemShowsTheIcon() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        HjActivityController controller = new HjActivityController(app);
        assertTrue(windows().isEmpty());
        assertTrue(controller.activityStarting(new Intent(), app.getPackageName()));
        waitFor(() -> windows().size() == 1);
    }
}
