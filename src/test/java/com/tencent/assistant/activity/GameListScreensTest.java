package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import qd.tencent.assistant.activity.GameChannelActivity;
import qd.tencent.assistant.activity.GameConsoleActivity;
import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** The one-list game screens (GameListBaseActivity) on the stand-in's game lists: rows, paging, detail, error page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameListScreensTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void newestGamesPageOnAndARowOpensItsDetail() {
        GameNeweastActivity activity = Robolectric.buildActivity(GameNeweastActivity.class).setup().get();
        waitFor(() -> activity.adapter.getCount() >= 4);
        assertEquals("com.standin.game.tower", ((AppAdapter) activity.adapter).getModel(0).packageName);
        activity.onScrollStateChanged(ScrollState.ScrollState_FromEnd);
        waitFor(() -> activity.adapter.getCount() == 6);
        assertEquals("com.standin.game.chess", ((AppAdapter) activity.adapter).getModel(5).packageName);

        ListView list = ((TXGetMoreListView) activity.findViewById(R.id.subject_list)).getListView();
        waitFor(() -> list.getChildCount() > 1);
        View row = list.getChildAt(1);
        assertEquals(((AppAdapter) activity.adapter).getModel(1).appName,
                ((TextView) row.findViewById(R.id.app_name_txt)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void channelGamesShowTheirList() {
        GameChannelActivity activity = Robolectric.buildActivity(GameChannelActivity.class).setup().get();
        waitFor(() -> activity.adapter.getCount() == 2);
        assertEquals("com.standin.game.tower", ((AppAdapter) activity.adapter).getModel(1).packageName);
        TXGetMoreListView list = activity.findViewById(R.id.subject_list);
        assertTrue(ScreenTests.texts(list).contains("已经到底了"));
    }

    @Test
    public void subjectCategoriesShowTheirSubjects() {
        GameSubjectCategoryActivity activity = Robolectric.buildActivity(GameSubjectCategoryActivity.class).setup().get();
        waitFor(() -> activity.adapter.getCount() == 3);
        assertEquals("休闲益智", ((GameSubjectItemInfo) activity.adapter.getItem(0)).title);
    }

    @Test
    public void gameNewsAreGroupedByDay() {
        GameInfoListActivity activity = Robolectric.buildActivity(GameInfoListActivity.class).setup().get();
        waitFor(() -> activity.adapter.getGroupCount() == 3);
        assertEquals("今天", activity.adapter.getGroupLabel(0));
        assertEquals(2, activity.adapter.getChildrenCount(0));
        assertEquals(View.VISIBLE, activity.list.getVisibility());
    }

    @Test
    public void theConsoleScreenListsConsoleGames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameConsoleActivity.class);
        intent.putExtra("activityTitleName", "主机游戏");
        GameConsoleActivity activity = Robolectric.buildActivity(GameConsoleActivity.class, intent).setup().get();
        ListView list = ((TXGetMoreListView) activity.findViewById(R.id.author_applist)).getListView();
        waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("com.standin.game.tower", ((SimpleAppModel) list.getItemAtPosition(2)).packageName);
    }

    @Test
    public void aFailedListShowsTheErrorPageAndRetryReloads() {
        LegacyStoreApi.fail("GetGameListRequest", -1);
        GameNeweastActivity activity = Robolectric.buildActivity(GameNeweastActivity.class).setup().get();
        NormalErrorPage errorPage = activity.findViewById(R.id.error_page);
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);
        assertEquals(2, errorPage.getErrorType());

        LegacyStoreApi.fail("GetGameListRequest", 0);
        errorPage.findViewById(R.id.setting_network).performClick();
        waitFor(() -> activity.adapter.getCount() >= 4);
        assertEquals(View.GONE, errorPage.getVisibility());
    }
}
