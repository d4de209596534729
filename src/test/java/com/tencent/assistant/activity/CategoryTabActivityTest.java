package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.model.SimpleAppModel;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/**
 * A category's apps (software and game category pages): the ranking or the newest list from the stand-in, the other
 * tab's list on a tab click, a row opening the app's detail, the error page when the list cannot be had.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CategoryTabActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    static <T extends CategoryTabActivityBase> T open(Class<T> screen, long categoryId, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("com.tencent.assistant.CATATORY_ID", categoryId);
        intent.putExtra("com.tencent.assistant.CATATORY_TAB", tab);
        intent.putExtra("activityTitleName", "实用工具");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static AppListPage page(CategoryTabActivityBase activity, int tab) {
        return (AppListPage) activity.pageList.get(tab);
    }

    static ListView rows(CategoryTabActivityBase activity, int tab) {
        return ((TXGetMoreListView) page(activity, tab).getChildAt(0)).getListView();
    }

    static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.app_name_txt)).getText().toString();
    }

    @Test
    public void aSoftwareCategoryShowsItsRankingThenItsNewestAndARowOpensTheDetail() {
        SoftwareTabCategoryDetailActivity activity = open(SoftwareTabCategoryDetailActivity.class, 101L, 0);
        assertEquals("实用工具", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        ListView ranking = rows(activity, 0);
        waitFor(() -> ranking.getChildCount() >= 4);
        assertEquals("手机清理", name(ranking, 0));

        ((ViewGroup) activity.tabLayout.getView()).getChildAt(1).performClick();
        assertEquals(1, activity.currentTab);
        ListView newest = rows(activity, 1);
        waitFor(() -> newest.getChildCount() >= 4);
        assertEquals("扫描全能王", name(newest, 0));

        newest.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.standin.tool.scanner", ((SimpleAppModel) detail.getSerializableExtra("simpleModeInfo")).packageName);
    }

    @Test
    public void aGameCategoryOpensOnTheAskedTab() {
        GameTabCategoryDetailAcitivity activity = open(GameTabCategoryDetailAcitivity.class, 201L, 1);
        assertEquals(1, activity.currentTab);
        ListView newest = rows(activity, 1);
        waitFor(() -> newest.getChildCount() >= 2);
        assertEquals("连连看大师", name(newest, 0));
    }

    @Test
    public void aFailedListShowsTheErrorPageAndRetryLoadsIt() {
        LegacyStoreApi.fail("GetAppListRequest", -1);
        SoftwareTabCategoryDetailActivity activity = open(SoftwareTabCategoryDetailActivity.class, 102L, 0);
        NormalErrorPage errorPage = (NormalErrorPage) page(activity, 0).getChildAt(2);
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);
        assertEquals(2, errorPage.getErrorType());

        LegacyStoreApi.fail("GetAppListRequest", 0);
        errorPage.findViewById(R.id.setting_network).performClick();
        ListView ranking = rows(activity, 0);
        waitFor(() -> ranking.getChildCount() >= 2);
        assertEquals("悦听音乐", name(ranking, 0));
    }
}
