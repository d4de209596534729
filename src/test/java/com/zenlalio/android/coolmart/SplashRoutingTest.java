package com.zenlalio.android.coolmart;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.server.StubServerRule;

/** ActivitySplash shows a cached splash that is in its time window, then opens the main page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class SplashRoutingTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** Each launch refreshes the cache from the stand-in (timestamp 1765843200) in the background. */
    @After
    public void cacheRefreshed() throws Exception {
        waitFor(() -> PrefUtils.getString("splash_cache").contains("1765843200"));
    }

    private static String cache(long begin, long expire) {
        return "{\"timestamp\":7,\"showSplash\":1,\"list\":[{\"pic\":\"https://static.appmarket.example/icons/splash.png\","
                + "\"beginTime\":" + begin + ",\"expireTime\":" + expire + "}]}";
    }

    @Test
    public void splashInItsWindowIsShownThenMain() {
        long now = System.currentTimeMillis();
        PrefUtils.putString("splash_cache", cache(now - 1000, now + 3600_000));
        Intent launch = new Intent().putExtra("from", "Launch");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_image));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(ActivitySplash.SPLASH_MILLIS));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Launch", main.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void expiredOrNotYetStartedSplashIsSkipped() {
        long now = System.currentTimeMillis();
        assertNull(ActivitySplash.findCurrentItem(cache(now - 7200_000, now - 3600_000), now));
        assertNull(ActivitySplash.findCurrentItem(cache(now + 3600_000, now + 7200_000), now));
        assertNull(ActivitySplash.findCurrentItem("", now));

        PrefUtils.putString("splash_cache", cache(now - 7200_000, now - 3600_000));
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freshInstallFetchesTheConfigWhoseSplashTapJumps() throws Exception {
        // no cache yet: the splash page opens the main page and fetches the config for the next launch
        Robolectric.buildActivity(ActivitySplash.class).setup();
        cacheRefreshed();

        // the next launch shows it; a tap opens the main page, then the stand-in's jump (app 1002) over it
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        splash.findViewById(R.id.splash_image).performClick();
        Intent detail = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.zenlalio.android.coolmart.detailpage.AppDetailActivity", detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("id"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
