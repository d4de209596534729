package com.zenlalio.android.coolmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;
import android.widget.TextView;

import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.home.HomeTabPage;
import com.zenlalio.android.coolmart.ui.HomePageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MainActivity hosts MainTabHelper's tab bar: one tab per main_tab_titles entry, the home page first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class MainTabsTest {

    @Test
    public void tabBarFromTheArrays() {
        PrefUtils.putBoolean("is_first_open", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageView host = main.findViewById(R.id.home_page_view);
        TabWidget tabs = host.getTabWidget();
        String[] titles = {"首页", "游戏", "软件", "管理"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText().toString());
        }
        assertEquals(0, host.getCurrentTab());
        assertTrue(host.getCurrentView() instanceof HomeTabPage);

        MainTabHelper.selectTab(2);
        assertEquals(2, host.getCurrentTab());
    }
}
