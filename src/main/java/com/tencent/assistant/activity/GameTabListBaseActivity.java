package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

/**
 * Base of the tabbed game screens: a title, a row of tabs (tabTitles) and a pager of the pages the subclass builds in
 * initPages (pages and adapters at the tabs' indexes). A tab click or a swipe makes that tab current and tells
 * onTabChanged; view updates sent to pageScrollListener wait while the pager moves, those naming no handler go to
 * onInvalidate.
 */
public abstract class GameTabListBaseActivity extends BaseActivity {
    protected SecondNavigationTitleView titleView;
    protected LinearLayout tabContainer;
    protected ViewPager viewPager;
    protected TotalTabLayout tabLayout;
    protected ArrayList<View> pages = new ArrayList<View>();
    protected ArrayList<BaseAdapter> adapters = new ArrayList<BaseAdapter>();
    protected int[] tabTitles = new int[0];
    protected int currentTab = 0;
    protected TabSwitcher tabSwitcher = new TabSwitcher(this);
    protected View.OnClickListener tabSelectListener = new TabSelectListener(this);
    protected ViewPageScrollListener pageScrollListener = new TabPageScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_tab_list_layout);
        initTitle();
        initPages();
        initTabView();
        tabContainer.setVisibility(shouldShowTabBar() ? View.VISIBLE : View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter(pages));
        viewPager.setOnPageChangeListener(pageScrollListener);
        tabSwitcher.setCurrentTab(currentTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.refreshDownButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        titleView.updateDownButton();
    }

    /** The title bar; a screen that is a main tab (getTabIndex() >= 0) shows the main icon instead of back. */
    protected void initTitle() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setMainIconMode(getTabIndex() >= 0);
    }

    /** The tab row over the pager: one tab per title. */
    protected void initTabView() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_view);
        tabLayout = new TotalTabLayout(this, tabTitles);
        tabContainer.addView(tabLayout.getTabView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tabLayout.setTabClickListener(tabSelectListener);
    }

    /** Builds the pages and adapters and sets tabTitles and currentTab. */
    protected abstract void initPages();

    protected abstract void onTabChanged(int currentTab);

    protected abstract void onInvalidate(ViewInvalidateMessage message);

    /** The main tab this screen is, or -1 for a screen of its own. */
    public int getTabIndex() {
        return -1;
    }

    protected boolean shouldShowTabBar() {
        return tabTitles.length > 1;
    }

    /** Makes tab index current (pager and tab row); a new one is told to onTabChanged. */
    void selectTab(int index) {
        boolean changed = index != currentTab;
        currentTab = index;
        if (viewPager != null) {
            // a subclass may build its pages late (on its first tab change): the pager learns of them here
            viewPager.getAdapter().notifyDataSetChanged();
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        if (tabLayout != null) {
            tabLayout.setCurrentTab(index);
        }
        if (changed) {
            onTabChanged(index);
        }
    }
}
