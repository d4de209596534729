package zte.com.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.activity.ChannelSplashActivity;

/** The legacy store's entry: the ZTE row and the channel splash lead to the legacy home (the last started comes first). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String HOME = "com.tencent.assistant.activity.MainActivity";

    @Test
    public void channelBuildGoesStraightToTheHomeWithItsTab() {
        ChannelUtil.getPreferences().edit().putBoolean("channel_mode", true).commit();
        Intent start = new Intent().putExtra("com.tencent.assistant.TAB_TYPE", 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HOME, home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("com.tencent.assistant.TAB_TYPE", -1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void welcomeOutsideChannelModeAndLinksOpenAboveTheHome() {
        ChannelUtil.getPreferences().edit().putBoolean("channel_mode", false).commit();
        ChannelSplashActivity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HOME, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://search"));
        ChannelSplashActivity linked = Robolectric.buildActivity(ChannelSplashActivity.class, link).setup().get();
        assertEquals("tmast://search", shadowOf(linked).getNextStartedActivity().getDataString());
        assertEquals(HOME, shadowOf(linked).getNextStartedActivity().getComponent().getClassName());
    }
}
