package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import com.zenlalio.android.coolmart.ScreenTests;

import stubs.server.StubServerRule;

/** The legacy home as the splash starts it (by class name, with the tab type): four tabs, the asked one shown
 * with the software tab's recommended apps, the game tab's list on a click, and the feed tab on another. */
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
