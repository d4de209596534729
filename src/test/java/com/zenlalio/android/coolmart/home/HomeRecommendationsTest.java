package com.zenlalio.android.coolmart.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.HomeRecomBean;
import com.zenlalio.android.coolmart.utils.JsonParser;

import org.json.JSONException;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServerRule;

/** The home tab's recommendations: the /api/v1/home/rec reply parsed into boards, shown one row per board. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class HomeRecommendationsTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void parsesBoardsAndRefusesAFailedResult() throws Exception {
        List<HomeRecomBean> boards = JsonParser.parseHomeRecomList("{\"result\":0,\"content\":{\"page\":1,\"hasMore\":false,"
                + "\"list\":[{\"title\":\"游戏推荐\",\"type\":1,\"apps\":[{\"appName\":\"连连看\",\"package\":\"com.a\",\"sourceId\":\"9\"}]}]}}");
        assertEquals(1, boards.size());
        assertEquals("游戏推荐", boards.get(0).getTitle());
        assertEquals("com.a", boards.get(0).getApps().get(0).getPackageName());
        assertEquals("9", boards.get(0).getApps().get(0).getSourceId());
        try {
            JsonParser.parseHomeRecomList("{\"result\":3,\"content\":{}}");
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void homeTabShowsTheStandInsBoards() throws Exception {
        HomeTabPage page = new HomeTabPage(RuntimeEnvironment.getApplication());
        LinearLayout boards = page.findViewById(R.id.home_recom_container);
        long deadline = System.currentTimeMillis() + 60000;
        while (boards.getChildCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(boards.getChildCount() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.home_loading).getVisibility());
        View first = boards.getChildAt(0);
        assertTrue(((TextView) first.findViewById(R.id.home_recom_title)).getText().length() > 0);
        ViewGroup apps = first.findViewById(R.id.home_recom_apps);
        assertTrue(apps.getChildCount() > 0);
        assertTrue(((TextView) apps.getChildAt(0).findViewById(R.id.nameTV)).getText().length() > 0);
    }
}
