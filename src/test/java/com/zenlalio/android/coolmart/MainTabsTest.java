package com.zenlalio.android.coolmart;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.miraro.appdata.ActivityRecordManager;
import com.zenlalio.android.coolmart.beans.RedPointBean;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;
import com.zenlalio.android.coolmart.home.HomeTabPage;
import com.zenlalio.android.coolmart.software.FloatAdPage;
import com.zenlalio.android.coolmart.ui.HomePageView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.Request;
import stubs.server.StubServer;
import stubs.server.StubServerRule;

/** MainActivity hosts MainTabHelper's tab bar: one tab per main_tab_titles entry, the home page first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class MainTabsTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static MainActivity start() {
        PrefUtils.putBoolean("is_first_open", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The detail page a tap started, from the activity (no new task). */
    private static Intent startedDetail(MainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return started;
    }

    @Test
    public void tabBarFromTheArrays() {
        MainActivity main = start();
        HomePageView host = main.findViewById(R.id.home_page_view);
        TabWidget tabs = host.getTabWidget();
        String[] titles = {"首页", "游戏", "软件", "管理"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText().toString());
        }
        assertEquals(0, host.getCurrentTab());
        assertTrue(host.getCurrentView() instanceof HomeTabPage);

        // the server config first (soft_tab_ad off), so this tab asks for no ad that the float-ad test would see
        StartupTests.drainWorker();
        MainTabHelper.selectTab(2);
        assertEquals(2, host.getCurrentTab());
    }

    @Test
    public void homeRowAndFloatAdOpenTheirDetails() throws Exception {
        MainActivity main = start();
        HomeTabPage home = (HomeTabPage) ((HomePageView) main.findViewById(R.id.home_page_view)).getCurrentView();
        assertTrue(home.getContext() == main);
        LinearLayout boards = home.findViewById(R.id.home_recom_container);
        View floatAd = home.findViewById(R.id.home_float_ad);
        waitFor(() -> boards.getChildCount() > 0 && floatAd.getVisibility() == View.VISIBLE);

        ViewGroup apps = boards.getChildAt(0).findViewById(R.id.home_recom_apps);
        apps.getChildAt(0).findViewById(R.id.parentView).performClick();
        assertTrue(startedDetail(main).getStringExtra("id").length() > 0);

        // the stand-in's home floating ad jumps to app 1004 (jumpType 2)
        floatAd.performClick();
        assertEquals("1004", startedDetail(main).getStringExtra("id"));
    }

    @Test
    public void gameAndSoftwareTabsShowTheirFloatAdsWhenSwitchedOn() throws Exception {
        MainActivity main = start();
        // the stand-in's server config: gameTab 0 (game_tab_ad on), softTab 1 (soft_tab_ad off)
        StartupTests.drainWorker();
        HomePageView host = main.findViewById(R.id.home_page_view);

        MainTabHelper.selectTab(1);
        FloatAdPage game = (FloatAdPage) host.getCurrentView();
        View gameAd = game.findViewById(R.id.float_ad);
        waitFor(() -> gameAd.getVisibility() == View.VISIBLE);
        gameAd.performClick();
        assertEquals("1002", startedDetail(main).getStringExtra("id"));

        MainTabHelper.selectTab(2);
        FloatAdPage software = (FloatAdPage) host.getCurrentView();
        assertEquals(View.GONE, software.findViewById(R.id.float_ad).getVisibility());
        for (Request request : StubServer.requests("api.market.example", "/api/v1/activity/floatingad")) {
            assertTrue(request.query, !"2".equals(request.param("pageType", "")));
        }
    }

    @Test
    public void redPointsFromTheStoredData() {
        Context app = RuntimeEnvironment.getApplication();
        RedPointBean.putDataToRedPointPref(app, RedPointBean.STATE_PREF, RedPointBean.GAME_CLASSIFY_SECOND, "1");
        RedPointBean.putDataToRedPointPref(app, RedPointBean.STATE_PREF, RedPointBean.RECOMMEND_FIRST, "0");
        PrefUtils.putInt("num", 3);
        PrefUtils.putBoolean("is_first_open", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TabWidget tabs = ((HomePageView) controller.get().findViewById(R.id.home_page_view)).getTabWidget();
        assertEquals(View.GONE, tabs.getChildTabViewAt(0).findViewById(R.id.tab_redPoint).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildTabViewAt(1).findViewById(R.id.tab_redPoint).getVisibility());
        assertEquals(View.GONE, tabs.getChildTabViewAt(2).findViewById(R.id.tab_redPoint).getVisibility());
        TextView updates = tabs.getChildTabViewAt(3).findViewById(R.id.tab_redTextPoint);
        assertEquals(View.VISIBLE, updates.getVisibility());
        assertEquals("3", updates.getText().toString());
    }

    @Test
    public void destroyedPageIsRecorded() {
        PrefUtils.putBoolean("is_first_open", false);
        // MainLifecycle hands the destroyed page to ActivityRecordManager
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(ActivityRecordManager.getInstance().getDestroyedActivities().contains(MainActivity.class.getName()));
    }
}
