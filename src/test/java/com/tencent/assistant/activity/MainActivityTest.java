package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.texts;
import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.activity.OperatingActivity;
import qd.tencent.assistant.activity.RecommendPopWindowActivity;
import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** The legacy home as the splash starts it (by class name, with the tab type): four tabs, the asked one shown
 * with the software tab's recommended apps, the game tab's list on a click, and the feed tab on another; at its start
 * (the client up to date) the start popups from the stand-in's answers and the channel configuration. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static String label(View tab) {
        ViewGroup column = (ViewGroup) ((ViewGroup) tab).getChildAt(0);
        return ((TextView) column.getChildAt(1)).getText().toString();
    }

    @BeforeClass
    public static void upToDate() {
        LegacyStoreApi.fail("GetSelfUpdateRequest", -1);
    }

    private final List<Intent> started = new ArrayList<>();

    /** Starts a new user's home (the channel configuration from an earlier day) on top of its task, as the launcher shows it. */
    private static void startHome() {
        ChannelUtil.getPreferences().edit().clear().putLong("channel_config_time", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS).commit();
        ComponentName home = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = home;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        Robolectric.buildActivity(MainActivity.class, new Intent().setComponent(home)).setup();
    }

    /** Waits for the start of that screen. */
    private Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            started.stream().filter(i -> i.getComponent().getClassName().equals(screen.getName())).findFirst().ifPresent(i -> found[0] = i);
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theStartShowsTheOperatingEventAndTheEssentialAppsAndAsksTheChannelConfig() {
        startHome();
        OperatingActivity event = Robolectric.buildActivity(OperatingActivity.class, started(OperatingActivity.class)).setup().get();
        assertEquals(Arrays.asList("新春游戏节", "热门游戏天天送礼包", "去看看"), texts(event.getWindow().getDecorView()));
        StartPopWindowActivity essential = Robolectric.buildActivity(StartPopWindowActivity.class, started(StartPopWindowActivity.class)).setup().get();
        assertTrue(texts(essential.getWindow().getDecorView()).containsAll(Arrays.asList("新用户必备", "友聊", "手机清理", "出行地图")));
        waitFor(() -> "游戏".equals(ChannelUtil.getPreferences().getString("default_key_word", null)));
    }

    @Test
    public void withNoOperatingEventTheStartShowsTheRecommendedApps() {
        LegacyStoreApi.fail("OperatingRequestInfo", -1);
        startHome();
        Intent recommend = started(RecommendPopWindowActivity.class);
        LegacyStoreApi.fail("OperatingRequestInfo", 0);
        RecommendPopWindowActivity pop = Robolectric.buildActivity(RecommendPopWindowActivity.class, recommend).setup().get();
        assertEquals("今日推荐", ((TextView) pop.findViewById(R.id.title)).getText().toString());
        assertEquals(3, ((ViewGroup) pop.findViewById(R.id.grid_view)).getChildCount());
    }

    @Test
    public void showsFourTabsOpensTheAskedOneAndSwitchesOnAClick() {
        Intent start = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.assistant.activity.MainActivity")
                .putExtra("com.tencent.assistant.TAB_TYPE", 2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ViewGroup tabs = home.getBottomTabWidget();
        assertEquals(4, tabs.getChildCount());
        assertEquals("精品", label(tabs.getChildAt(0)));
        assertEquals("助手", label(tabs.getChildAt(3)));
        TextView label = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertTrue("the label is not cut", label.getHeight() >= label.getLineHeight());
        assertEquals(2, home.getBottomTabHost().getCurrentTab());
        SoftwareTabActivity software = (SoftwareTabActivity) home.getLocalActivityManager().getActivity("tab3");
        ScreenTests.waitFor(() -> software.recommendAdapter.getCount() > 0);

        tabs.getChildAt(1).performClick();
        GameTabActivity game = (GameTabActivity) home.getLocalActivityManager().getActivity("tab2");
        ScreenTests.waitFor(() -> game.recommendAdapter != null && game.recommendAdapter.getCount() > 0);

        tabs.getChildAt(0).performClick();
        assertEquals(0, home.getBottomTabHost().getCurrentTab());
        assertEquals(0, home.currentTabIndex);
        assertTrue(home.getLocalActivityManager().getActivity("tab1") instanceof CompetitiveTabActivity);
    }
}
