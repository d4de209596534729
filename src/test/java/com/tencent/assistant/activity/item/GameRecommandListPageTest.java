package com.tencent.assistant.activity.item;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.model.RecommendDataProvider;
import com.tencent.assistant.activity.model.TabDataSource;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.zenlalio.android.coolmart.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.adapter.GameTabRecommendAdapter;
import qd.tencent.assistant.smartcard.component.HorizonScrollLayout;
import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/**
 * The game recommend page: its banner gets the stand-in's ads after a pause and a resume, stops turning on stop and
 * destroy, and turns again on resume.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameRecommandListPageTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final List<Integer> answers = new ArrayList<>();
    private final RecommendDataProvider provider = new RecommendDataProvider();

    @After
    public void tearDown() {
        LegacyStoreApi.fail("GetGameAdLocationRequest", 0);
    }

    private GameRecommandListPage page() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TabDataSource tabModel = new TabDataSource(4);
        GameRecommandListPage page = new GameRecommandListPage(activity, ScrollMode.PULL_FROM_END, tabModel, provider);
        page.setScrollListener(new ViewPageScrollListener());
        page.setAdapter(new GameTabRecommendAdapter(activity, page, tabModel.getEngine()));
        activity.setContentView(page);
        provider.register((errorCode, ads) -> answers.add(errorCode));
        return page;
    }

    private static void idle5s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
    }

    @Test
    public void afterAPauseAndAResumeTheBannerShowsTheAds() {
        GameRecommandListPage page = page();
        page.onPause();
        page.onResume();
        waitFor(() -> answers.size() == 1);
        assertEquals(Integer.valueOf(0), answers.get(0));
        assertEquals(View.VISIBLE, page.bannerItem.getVisibility());
        HorizonScrollLayout pictures = page.bannerItem.findViewById(R.id.images);
        assertEquals(2, pictures.getChildCount());
    }

    @Test
    public void theBannerStopsTurningOnStopAndDestroyAndTurnsAgainOnResume() {
        GameRecommandListPage page = page();
        page.onResume();
        waitFor(() -> answers.size() == 1);
        HorizonScrollLayout pictures = page.bannerItem.findViewById(R.id.images);
        idle5s();
        assertEquals(1, pictures.getCurrentScreen());

        page.onStop();
        idle5s();
        assertEquals(1, pictures.getCurrentScreen());

        LegacyStoreApi.fail("GetGameAdLocationRequest", -1); // no new ads, so only the resume itself can restart it
        page.onResume();
        waitFor(() -> answers.size() == 2);
        idle5s();
        assertEquals(0, pictures.getCurrentScreen());

        page.onDestroy();
        idle5s();
        assertEquals(0, pictures.getCurrentScreen());
    }
}
