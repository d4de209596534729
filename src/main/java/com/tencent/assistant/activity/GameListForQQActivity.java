/*
 * Two-tab game list, with the tab titles all and trial, built on GameTabListBaseActivity.
 * initPages makes one GameListModel per tab, with types 2 and 3. Each model gets a GameListPage
 * and a GameTabRecommendAdapter over its engine, and both are appended to the inherited pages and
 * adapters lists. It then starts on tab 0 by resuming the first page. A tab change resumes the
 * page at the new index, and getPageId reports a different id for each tab.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.activity.item.GameListPage;
import com.tencent.assistant.activity.model.GameListModel;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.adapter.GameTabRecommendAdapter;
import qd.tencent.assistant.adapter.GameTabRecommendAdapter.ListType;

public class GameListForQQActivity extends GameTabListBaseActivity {

    GameListPage firstPage = null;
    GameListPage secondPage = null;

    GameTabRecommendAdapter firstAdapter = null;

    GameTabRecommendAdapter secondAdapter = null;

    @Override
    protected void initPages() {
        GameListModel firstModel = new GameListModel(2);
        firstPage = new GameListPage(this, ScrollMode.PULL_FROM_END, firstModel);
        // Both pages report scrolling to the same inherited pageScrollListener.
        firstPage.setScrollListener(pageScrollListener);

        GameListModel secondModel = new GameListModel(3);
        secondPage = new GameListPage(this, ScrollMode.PULL_FROM_END, secondModel);
        secondPage.setScrollListener(pageScrollListener);

        firstAdapter = new GameTabRecommendAdapter(this, firstPage, firstModel.getEngine());
        // The stat ids 202101 and 202102 are the same values getPageId returns for tabs 0 and 1.
        firstAdapter.setStatParams(202101, -100L, "04_");
        firstAdapter.setListType(ListType.LISTTYPENORMAL);

        secondAdapter = new GameTabRecommendAdapter(this, secondPage, secondModel.getEngine());
        secondAdapter.setStatParams(202102, -100L, "05_");
        secondAdapter.setListType(GameTabRecommendAdapter.ListType.LISTTYPEGAMESORT);

        firstPage.setAdapter(firstAdapter);
        secondPage.setAdapter(secondAdapter);

        // Index order in pages, adapters and tabTitles must agree: index 0 is the first page and
        // index 1 the second, as switchPage and getPageId assume.
        pages.add(firstPage);
        pages.add(secondPage);


        adapters.add(firstAdapter);
        adapters.add(secondAdapter);

        tabTitles = new int[]{R.string.subtitle_game_all, R.string.subtitle_game_trial};
        currentTab = 0;
        // Only the first page is resumed here, matching currentTab being set to 0.
        firstPage.onResume();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleView.setActivity(this);
        titleView.setMainIconMode(false);
        titleView.setTitle(getResources().getString(R.string.title_qqgame));
    }

    /**
     * Tab indices other than 0 and 1 do nothing.
     */
    private void switchPage(int currentTab) {
        switch (currentTab) {
            case 0:
                firstPage.onResume();
                break;
            case 1:
                secondPage.onResume();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onTabChanged(int currentTab) {
        switchPage(currentTab);

    }

    @Override
    protected void onInvalidate(ViewInvalidateMessage message) {

    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public int getPageId() {
        // Example: currentTab 1 gives 202102; 0 or any other value gives 202101.
        int id = 202101;
        switch (currentTab) {
            case 1:
                id = 202102;
                break;
            default:
                break;
        }
        return id;
    }
}
