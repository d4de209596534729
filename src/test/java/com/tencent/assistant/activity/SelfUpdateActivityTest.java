package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.manager.SelfUpdateManager;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServerRule;

/** The self-update check finds the stand-in's newer client and opens the update dialog: normal, or forced below its floor, whose update reaches the installer; none newer, asked from the assistant tab, a toast. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelfUpdateActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private SelfUpdateActivity check(int versionCode, boolean byUser) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
        SelfUpdateManager.getInstance().startCheck(byUser);
        ShadowApplication shadow = shadowOf(app);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(SelfUpdateActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SelfUpdateActivity.class, started).setup().get();
    }

    @Test
    public void aNewerVersionIsShownAndForcedBelowTheFloor() {
        SelfUpdateActivity activity = check(500, false);
        assertEquals("发现新版本 9.0.0", ((TextView) activity.findViewById(R.id.self_update_title)).getText().toString());
        activity.findViewById(R.id.self_update_cancel).performClick();
        assertTrue(activity.isFinishing());

        // Below the stand-in's floor the update is forced: Back does not close it.
        SelfUpdateActivity forced = check(50, true);
        assertEquals("请更新到新版本 9.0.0", ((TextView) forced.findViewById(R.id.self_update_title)).getText().toString());
        forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(forced.isFinishing());
        // Its update downloads the new client and hands it to the installer.
        forced.findViewById(R.id.self_update_ok).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());

        // Asked from the assistant tab's 检查更新 row with the newest version: nothing opens, a toast says so.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 900;
        ListView rows = Robolectric.buildActivity(AssistantTabActivity.class).setup().get().findViewById(R.id.list_view);
        shadowOf(rows).populateItems();
        shadowOf(rows).performItemClick(4);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(SelfUpdateManager.getInstance().shouldUpdate());
    }
}
