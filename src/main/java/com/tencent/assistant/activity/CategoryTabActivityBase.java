package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.adapter.DetailPagerAdapter;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.TabPageContainer;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

import qd.tencent.assistant.component.RankTabLayout;

/**
 * A screen of list pages under a row of tabs (the software tab, a category's apps): a title bar, the tab row and a
 * pager over pageList. A subclass names its tab titles (and may build its pages) in initTabTitles; a tab shown, by a
 * click or a swipe, becomes currentTab and is handed to onTabSelected. View updates of the pages go through
 * viewInvalidater, held back while the pager scrolls.
 */
public abstract class CategoryTabActivityBase extends BaseActivity {

    /** The kind of list a category page opens on (extra "com.tencent.assistant.CATATORY_TAB", the ordinal). */
    public enum TabType {
        RANKING, POPULAR
    }

    protected int currentTab = 0;
    protected long categoryId;
    protected String titleName;
    protected int[] tabTitleIds;
    protected ArrayList pageList = new ArrayList();
    protected ArrayList adapterList = new ArrayList();
    protected SecondNavigationTitleView titleBar;
    protected RankTabLayout tabLayout;
    protected LinearLayout tabViewContainer;
    protected TabPageContainer pageContainer;
    private String statCategory;
    private String statTag;

    protected View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pageContainer.setCurrentPage((Integer) v.getTag());
        }
    };

    protected ViewPageScrollListener viewInvalidater = new ViewPageScrollListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        protected void handleMessage(ViewInvalidateMessage msg) {
            handleInvalidateMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_tab_activity);
        titleBar = (SecondNavigationTitleView) findViewById(R.id.title_view);
        initTabTitles();
        initTitleBar();
        if (showTabView()) {
            initTabView();
        } else {
            findViewById(R.id.tab_view).setVisibility(View.GONE);
        }
        pageContainer = (TabPageContainer) findViewById(R.id.view_pager);
        pageContainer.setAdapter(new DetailPagerAdapter(pageList));
        pageContainer.setCurrentPage(currentTab);
        pageContainer.setOnPageChangeListener(viewInvalidater);
        if (tabLayout != null) {
            tabLayout.setCurrentTab(currentTab);
        }
        loadData();
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(index);
        }
        onTabSelected(index);
        reportPageView();
    }

    /** Names the tabs (tabTitleIds); a screen whose pages are known at once builds them here. */
    protected abstract void initTabTitles();

    protected abstract void onTabSelected(int index);

    protected abstract void handleInvalidateMessage(ViewInvalidateMessage message);

    protected void initTitleBar() {
        if (useDefaultTitle()) {
            titleBar.setActivity(this);
            titleBar.showDownButton();
        }
    }

    /** The tab row under the title, from tabTitleIds. */
    protected void initTabView() {
        tabLayout = new RankTabLayout(this, tabTitleIds);
        tabLayout.setOnTabClickListener(tabClickListener);
        tabViewContainer = (LinearLayout) findViewById(R.id.tab_view);
        tabViewContainer.addView(tabLayout.getView());
    }

    protected boolean showTabView() {
        return true;
    }

    /** Loads what the screen shows first; the pages load their own lists. */
    protected void loadData() {
    }

    public boolean useDefaultTitle() {
        return true;
    }

    /** The main tab this screen is (-1: none). */
    public int getTabType() {
        return -1;
    }

    /** The kind of page and its parameter (a category page: "3" and the category id), for the statistics. */
    public String getPageType() {
        return "";
    }

    public String getPageParam() {
        return "";
    }

    /** The category (and tag) the lists show, sent with the statistics. */
    protected void setCategoryInfo(String category, String tag) {
        this.statCategory = category;
        this.statTag = tag;
    }

    @Override
    public String getStatExtraData() {
        if (statCategory == null) {
            return "";
        }
        return statTag == null ? statCategory : statCategory + "_" + statTag;
    }

    @Override
    public void reportPageView() {
        super.reportPageView();
        XLog.i("CategoryTabActivityBase", "page " + getPageType() + " " + getPageParam() + " tab " + currentTab);
    }
}
