/*
 * Category-detail screen with two tabs of AppListPage for one category id taken from the intent
 * extras. initTabTitles runs initPages and then passes the category id to setCategoryInfo.
 * initPages reads the id, the starting tab and the title, and builds a popular page with list type
 * 2 at index 0 and a newest page with list type 1 at index 1. It then loads the data of whichever
 * page starts selected. Selecting a tab loads the data of that tab's page.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.module.AppListModel;
import com.zenlalio.android.coolmart.R;

public class GameTabCategoryDetailAcitivity extends CategoryTabActivityBase {

    private AppListPage newestPage = null;
    private AppListPage popularPage = null;

    private AppAdapter newestAdapter = null;
    private AppAdapter popularAdapter = null;

    public void initPages() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras nothing is built: no pages, no tab titles, and categoryId keeps its
        // previous value.
        if (bundle == null) {
            return;
        }

        // Bundle.getLong returns 0 when the key is absent.
        long categoryId = bundle.getLong("com.tencent.assistant.CATATORY_ID");
        int tab = bundle.getInt("com.tencent.assistant.CATATORY_TAB", currentTab);
        // tab must be a valid TabType ordinal; any other value makes this array lookup throw.
        TabType tabType = TabType.values()[tab];
        titleName = bundle.getString("activityTitleName");
        AppListModel newestModel = new AppListModel(categoryId, 1);
        newestPage = new AppListPage(this, ScrollMode.PULL_FROM_END, newestModel);
        newestPage.setScrollListener(viewInvalidater);

        AppListModel popularModel = new AppListModel(categoryId, 2);
        popularPage = new AppListPage(this, ScrollMode.PULL_FROM_END, popularModel);
        popularPage.setScrollListener(viewInvalidater);

        newestAdapter = new AppAdapter(this, newestPage, newestModel.getAppList());
        newestAdapter.setSource(20060301, categoryId, "05_");
        newestAdapter.setListType(ListType.LISTTYPENORMAL);

        popularAdapter = new AppAdapter(this, popularPage, popularModel.getAppList());
        popularAdapter.setSource(20060302, categoryId, "04_");
        popularAdapter.setListType(ListType.LISTTYPEGAMESORT);

        popularPage.setAdapter(popularAdapter);
        newestPage.setAdapter(newestAdapter);

        // Popular is added first, so index 0 is popular and index 1 is newest in pageList,
        // adapterList and tabTitleIds; switchPage and getPageId use the same indices.
        pageList.add(popularPage);
        pageList.add(newestPage);

        adapterList.add(popularAdapter);
        adapterList.add(newestAdapter);

        tabTitleIds = new int[]{R.string.ranking, R.string.popular};

        this.categoryId = categoryId;
        // RANKING starts on tab 0 and loads the popular page; any other TabType starts on tab 1
        // and loads the newest page.
        if (tabType == TabType.RANKING) {
            currentTab = 0;
            popularPage.loadData();
        } else {
            currentTab = 1;
            newestPage.loadData();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setActivity(this);
        titleBar.setMainIconMode(false);
        titleBar.setTitle(titleName);
        titleBar.showDownButton();
    }

    @Override
    protected void onTabSelected(int currentTab) {
        switchPage(currentTab);
    }

    private void switchPage(int currentTab) {
        switch (currentTab) {
            case 0:
                popularPage.loadData();
                break;
            case 1:
                newestPage.loadData();
                break;
        }
    }

    @Override
    protected void initTabTitles() {
        initPages();
        // Runs after initPages because categoryId is only set there.
        setCategoryInfo(String.valueOf(categoryId), null);
    }

    @Override
    protected void handleInvalidateMessage(ViewInvalidateMessage message) {

    }

    @Override
    public int getPageId() {
        // Example: currentTab 0 gives 20060302, the popular adapter's source id; 1, or any other
        // value, gives 20060301.
        int id = 20060301;
        switch (currentTab) {
            case 0:
                id = 20060302;
                break;
            case 1:
                id = 20060301;
                break;
        }
        return id;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }
}
