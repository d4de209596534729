package com.tencent.assistant.component;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.module.CategoryManager;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.atomic.AtomicBoolean;

import qd.tencent.assistant.adapter.CategoryListViewAdapter;
import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/**
 * The categories tab's page: a failed request shows the error page, its retry shows the game categories of the
 * stand-in, and a category's row opens the game category screen on it. A further scroll listener hears the list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CategoryListPageTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theGameCategoriesShowAfterARetryAndARowOpensItsScreen() {
        LegacyStoreApi.fail("GetAppCategoryRequest", -1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryListPage page = new CategoryListPage(activity);
        page.setCategoryId(-2L);
        page.initView();
        activity.setContentView(page);
        page.setAdapter(new CategoryListViewAdapter(activity, page, CategoryListViewAdapter.CategoryType.CATEGORYTYPEGAME,
                CategoryManager.getInstance().getCategoryList(-2L), CategoryManager.getInstance().getCategoryTags()));
        // the page's list loads no more at its end, yet a further scroll listener hears it
        AtomicBoolean scrolled = new AtomicBoolean();
        page.getListContainer().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrolled.set(totalItemCount > 0);
            }
        });
        page.loadData();
        NormalErrorPage errorPage = (NormalErrorPage) page.getChildAt(2);
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);

        LegacyStoreApi.fail("GetAppCategoryRequest", 0);
        errorPage.findViewById(R.id.setting_network).performClick();
        ListView list = page.getListContainer().getListView();
        waitFor(() -> list.getChildCount() >= 2);
        assertEquals("休闲益智", ((TextView) list.getChildAt(0).findViewById(R.id.root_type_name)).getText().toString());
        assertEquals("棋牌桌游", ((TextView) list.getChildAt(1).findViewById(R.id.root_type_name)).getText().toString());
        assertTrue(scrolled.get());

        list.getChildAt(1).findViewById(R.id.category_root_type).performClick();
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.assistant.activity.GameTabCategoryDetailAcitivity", screen.getComponent().getClassName());
        assertEquals(202L, screen.getLongExtra("com.tencent.assistant.CATATORY_ID", 0));
    }
}
