/*
 * Three-tab game screen with recommend, category and rank tabs, built on GameTabListBaseActivity.
 * initPages sets only the titles. The pages and adapters are created on the first switchTab, in
 * the order recommend, category, rank, and that order fixes their indices in pages and adapters.
 * onResume reads a tab request from the hosting MainActivity and notifies the adapters that exist.
 * It then switches to the current tab, syncs the tab switcher and registers a local-resource
 * observer, which onPause removes.
 */
package com.tencent.assistant.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.activity.item.GameRecommandListPage;
import com.tencent.assistant.activity.model.RecommendDataProvider;
import com.tencent.assistant.activity.model.TabDataSource;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.CategoryListPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.module.CategoryManager;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

import qd.tencent.assistant.adapter.CategoryListViewAdapter;
import qd.tencent.assistant.adapter.GameTabRecommendAdapter;
import qd.tencent.assistant.adapter.RankAppAdapter;
import qd.tencent.assistant.component.RankTabLayout;

/**
 * 游戏Tab页
 */
public class GameTabActivity extends GameTabListBaseActivity {

    /**
     * These three pages stay null until switchTab builds them; the null checks there ensure each
     * page is built only once.
     */
    private GameRecommandListPage recommendPage = null;
    private AppListPage rankPage = null;
    private CategoryListPage categoryPage = null;

    GameTabRecommendAdapter recommendAdapter = null;
    AppAdapter rankAdapter = null;
    private CategoryListViewAdapter categoryAdapter = null;

    /**
     * Registered with LocalResManager only between onResume and onPause.
     */
    private LocalResListener localResObserver = new LocalResObserver(this);
    private RankTabLayout rankTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires that this activity is hosted by a MainActivity and that consumeExtras
        // returns a bundle, since neither is checked.
        MainActivity parent = (MainActivity) getParent();
        Bundle bundle = parent.consumeExtras();
        // A missing key gives -1 and leaves currentTab unchanged. Requests 1, 2 and 3 map to tabs
        // 0, 1 and 2, so 2 selects the category tab. Any other value is ignored.
        int tab = bundle.getInt("com.tencent.assistant.CATATORY_TAB", -1);
        if (tab != -1) {
            switch (tab) {
                case 1:
                    currentTab = 0;
                    break;
                case 2:
                    currentTab = 1;
                    break;
                case 3:
                    currentTab = 2;
                    break;
                default:
                    break;
            }
        }

        // Both adapters are null before the first switchTab, which is why they are checked.
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }

        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
        // switchTab runs first, so the pages exist before the tab switcher shows the selection.
        switchTab(currentTab);
        tabSwitcher.setCurrentTab(currentTab);

        LocalResManager.getInstance().registerListener(localResObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalResManager.getInstance().unregisterListener(localResObserver);
    }

    @Override
    protected void initPages() {
        // Only titles are set here; the pages themselves are built lazily in switchTab.
        tabTitles = new int[]{R.string.recommend_tab, R.string.category_tab, R.string.rank_tab};
    }

    @Override
    protected void initTabView() {
        // Tab clicks from this layout go to the inherited tabSelectListener.
        rankTabLayout = new RankTabLayout(this, tabTitles);
        tabContainer = (LinearLayout) findViewById(R.id.tab_view);
        tabContainer.addView(rankTabLayout.getView());
        rankTabLayout.setOnTabClickListener(tabSelectListener);
    }

    private void initRankTab() {
        AppListModel appListModel = createRankQuery();
        rankPage = new AppListPage(this, ScrollMode.PULL_FROM_END, appListModel);
        rankPage.setScrollListener(pageScrollListener);
        rankPage.setRankMode();
        pages.add(rankPage);

        rankAdapter = new RankAppAdapter(this, rankPage, appListModel.getAppList());
        rankAdapter.setSource(200602, -51L, "06_02");
        // The source id -51 matches the category id passed in createRankQuery.
        rankAdapter.setListType(AppAdapter.ListType.LISTTYPEGAMESORT);
        rankPage.setAdapter(rankAdapter);
        rankAdapter.registerListeners();

        adapters.add(rankAdapter);
    }

    private void initCategoryTab() {
        categoryPage = new CategoryListPage(this);
        categoryPage.setCategoryId(getDefaultCategoryId());
        categoryPage.setScrollListener(pageScrollListener);
        categoryPage.initView();
        categoryPage.setVisibility(View.VISIBLE);
        pages.add(categoryPage);

        // Subcategories are read once, when the tab is built, for the default category id.
        ArrayList subCategories = CategoryManager.getInstance().getCategoryList(getDefaultCategoryId());
        categoryAdapter = new CategoryListViewAdapter(this, categoryPage, getCategoryType(), subCategories,
                CategoryManager.getInstance().getCategoryTags());
        categoryPage.setAdapter(categoryAdapter);
        adapters.add(categoryAdapter);
    }

    private void initRecommendTab() {
        TabDataSource tabModel = new TabDataSource(4);

        RecommendDataProvider recommendDataProvider = new RecommendDataProvider();
        recommendPage = new GameRecommandListPage(this, ScrollMode.PULL_FROM_END, tabModel, recommendDataProvider);
        recommendPage.setScrollListener(pageScrollListener);
        pages.add(recommendPage);
        recommendAdapter = new GameTabRecommendAdapter(this, recommendPage, tabModel.getEngine());
        recommendAdapter.setStatParams(200601, -100L, "06_01");
        recommendAdapter.setListType(GameTabRecommendAdapter.ListType.LISTTYPENORMAL);
        // The recommend adapter is put in edit mode and its page has its header removed.
        recommendAdapter.setEditMode(true);

        recommendPage.setAdapter(recommendAdapter);

        recommendPage.removeHeader();
        recommendAdapter.registerListeners();

        adapters.add(recommendAdapter);

    }

    @Override
    public int getTabIndex() {
        return 0;
    }

    @Override
    protected boolean shouldShowTabBar() {
        return true;
    }

    @Override
    protected void onTabChanged(int currentTab) {
        switchTab(currentTab);

    }

    private void switchTab(int currentTab) {
        // Built in a fixed order so that pages and adapters hold recommend, category and rank at
        // indices 0, 1 and 2, the same order as tabTitles.
        if (recommendPage == null) {
            initRecommendTab();
        }
        if (categoryPage == null) {
            initCategoryTab();
        }
        if (rankPage == null) {
            initRankTab();
        }

        // The result of this call is not used.
        getCategoryType();
        switch (currentTab) {
            case 0:
                // Tab 0 destroys and then resumes the recommend page each time it is chosen. Tabs
                // 1 and 2 stop that page and load their own data. Any other index only makes sure
                // the pages are built.
                recommendPage.onDestroy();
                recommendPage.onResume();
                break;
            case 1:
                recommendPage.onStop();
                categoryPage.loadData();
                break;

            case 2:
                recommendPage.onStop();
                rankPage.loadData();
                break;
        }
    }

    @Override
    protected void onInvalidate(ViewInvalidateMessage message) {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleView.setStyle(3);

    }

    /**
     * Protected so that a subclass can change the rank query; here it asks for category -51 with
     * the value 52.
     */
    protected AppListModel createRankQuery() {
        return new AppListModel(-51L, 52);
    }

    protected long getDefaultCategoryId() {
        return -2L;
    }

    protected CategoryListViewAdapter.CategoryType getCategoryType() {
        return CategoryListViewAdapter.CategoryType.CATEGORYTYPEGAME;
    }


    @Override
    public int getPageId() {
        // Example: currentTab 2 gives 200602, and 1 gives 200603. 0 or any other value gives
        // 200601.
        int id = 200601;

        switch (currentTab) {
            case 1:
                id = 200603;
                break;
            case 2:
                id = 200602;
                break;
            default:
                break;
        }
        return id;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }


}
