package qd.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import qd.tencent.assistant.ShortcutActions;

/** The search shortcut: its action opens the legacy search link; the store shortcut goes to the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ShortCutAgentActivityTest {

    @Test
    public void searchShortcutOpensSearchLinkAndOtherActionsOnlyFinish() {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutActions.check(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortcutActions.getSearchAction(), shortcut.getAction());

        ShortCutAgentActivity agent = Robolectric.buildActivity(ShortCutAgentActivity.class, shortcut).setup().get();
        Intent opened = shadowOf(agent).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("tmast://search", opened.getDataString());
        assertTrue(agent.isFinishing());

        ShortCutAgentActivity other = Robolectric.buildActivity(ShortCutAgentActivity.class, new Intent("other.ACTION")).setup().get();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void storeShortcutPointsAtTheLauncherScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShortCutActivity activity = Robolectric.buildActivity(ShortCutActivity.class).setup().get();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent launch = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(app.getPackageName(), launch.getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }
}
