/*
 * Three-tab app browser with recommend, classification and ranking tabs, built on
 * CategoryTabActivityBase. The first switchTab call creates all three pages at once and in tab
 * order, so pageList and adapterList line up with tabTitleIds. Each resume takes the tab index
 * from the hosting MainActivity's extras, refreshes the adapters, and loads only the selected
 * page. It also registers for local resource events until pause. getActivityPageId maps the
 * current tab to a page id, and protected hooks supply the category id, category type and
 * recommend model.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.adapter.AppTabRecommendAdapter;
import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.AppRecommendListPage;
import com.tencent.assistant.component.CategoryListPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.module.AbstractRecommendModel;
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.module.CategoryManager;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

import qd.tencent.assistant.adapter.CategoryListViewAdapter;
import qd.tencent.assistant.adapter.RankAppAdapter;
import qd.tencent.assistant.component.RankTabLayout;

public class SoftwareTabActivity extends CategoryTabActivityBase {

    private AppRecommendListPage recommendPage = null;
    private AppListPage  rankPage = null;
    private CategoryListPage categoryPage = null;
    AppTabRecommendAdapter recommendAdapter = null;
    AppAdapter rankAdapter = null;
    private CategoryListViewAdapter categoryAdapter = null;
    
    private LocalResListener localResListener = new SoftwareLocalResListener(this);
	
	public SoftwareTabActivity() {	
	    super();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Set after the base onCreate returns, so it replaces whatever categoryId held during that
	    // call.
	    categoryId = -1L;
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // Requires the parent activity to be MainActivity. If the extra is present it replaces
	    // currentTab; otherwise the current tab is kept.
	    currentTab = ((MainActivity)this.getParent()).consumeExtras().getInt("com.tencent.assistant.CATATORY_TAB", currentTab);
		
	    if(recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
	    if(rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
	    
	    // switchTab runs before setCurrentPage so the pages already exist in pageList when the
	    // container selects one.
	    this.switchTab(currentTab);
	    
	    pageContainer.setCurrentPage(currentTab);
	    // Registered on each resume and removed on pause, so the listener is active only while the
	    // activity is in the foreground.
	    LocalResManager.getInstance().registerListener(localResListener); 
	}
	
	@Override
	protected void onPause() {	           
	    super.onPause();	    
	    LocalResManager.getInstance().unregisterListener(localResListener);
	}
	
	@Override
	protected void initTabTitles() {
		// The order here fixes the indexes 0, 1 and 2 used by switchTab and getActivityPageId.
		tabTitleIds = new int[]{R.string.recommend,R.string.classification,R.string.ranking};
	}
	
	@Override
	protected void initTabView() {
	    
	    tabLayout = new RankTabLayout(this,tabTitleIds);
	    tabLayout.setOnTabClickListener(tabClickListener);
	    tabViewContainer = (LinearLayout) findViewById(R.id.tab_view);
	    tabViewContainer.addView(tabLayout.getView());
	}
	
	private void initRankTab() {
	    
	    // The rank adapter reports with 200502, the same id getActivityPageId returns for tab 2.
	    AppListModel model = new AppListModel(-51L, 51);
	    rankPage = new AppListPage(this, com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode.PULL_FROM_END, model);
        rankPage.setScrollListener(viewInvalidater);
        rankPage.setRankMode();
        pageList.add(rankPage);
        
        
        rankAdapter = new RankAppAdapter(this, rankPage, model.getAppList());
        rankAdapter.setSource(200502, -51L, "05_02");        
        rankAdapter.setListType(ListType.LISTTYPEGAMESORT);
        rankPage.setAdapter(rankAdapter);
        rankAdapter.registerListeners();
        adapterList.add(rankAdapter);
	}
	
	private void initCategoryTab()
	{
	    categoryPage = new CategoryListPage(this);
	    categoryPage.setCategoryId(getCategoryId());
	    categoryPage.setScrollListener(viewInvalidater);
	    categoryPage.initView();
	    categoryPage.setVisibility(View.VISIBLE);
	    pageList.add(categoryPage);
	    
	    ArrayList datalst = CategoryManager.getInstance().getCategoryList(getCategoryId());
	    categoryAdapter = new CategoryListViewAdapter(this, categoryPage, getCategoryType(), datalst, CategoryManager.getInstance().getCategoryTags());
	    categoryPage.setAdapter(categoryAdapter);
	    adapterList.add(categoryAdapter); 
	}
	
	
	private void initRecommendTab() {
	    
	    AbstractRecommendModel recommendModel = createRecommendModel();	    
        recommendPage = new AppRecommendListPage(this, recommendModel);
        recommendPage.setScrollListener(viewInvalidater);
        recommendPage.initView();
        pageList.add(recommendPage);
		        
        recommendAdapter = new AppTabRecommendAdapter(this, recommendPage, recommendModel.getAppList());
        recommendAdapter.setSceneParams(200501, -100L);        
        recommendPage.setAdapter(recommendAdapter);
        recommendAdapter.registerEventListeners();
        adapterList.add(recommendAdapter);        
	}
	
	@Override
	public int getTabType() {
	    return 0;
	}
	@Override
	public int getActivityPageId() {
	    int stId = 200501;
	    // Tab 1 gives 200503 and tab 2 gives 200502. Any other value, including 0, gives 200501.
	    switch (getCurrentTab()) {
	    case 1:
	        stId = 200503;
	        break;
	    case 2:
	        stId = 200502;
	        break;
	    default:
	        break;
	    }
	    return stId;
	}
	
	@Override
	protected void onTabSelected(int index) {
	    switchTab(index);
	}
	
	protected int getCurrentTab() {
		return currentTab;
	}
	
    private void switchTab(int index) {
        // Each page is null only before the first call, so one call builds all three. Creating
        // them in the order recommend, category, rank keeps pageList indexes equal to tab indexes.
        if(recommendPage == null) {
            initRecommendTab();
        }   
        if(categoryPage == null) {
            initCategoryTab();
        }
        if(rankPage == null) {
            initRankTab();
        }
        // Only the selected page loads; an index outside 0 to 2 loads nothing.
        switch(index) {
        case 0:
            recommendPage.loadData();
            break;
        case 1:
            categoryPage.loadData();
            break;
        case 2:
            rankPage.loadData();
            break;
        }
    }

    @Override
    protected void handleInvalidateMessage(ViewInvalidateMessage message) {
	    
	}
	
	@Override
	protected boolean showTabView(){
	    return true;
	}
	
	@Override
	protected void loadData(){
	    
	}

	protected long getCategoryId(){
	    return -1L;
	}
	
	protected qd.tencent.assistant.adapter.CategoryListViewAdapter.CategoryType getCategoryType(){
        return qd.tencent.assistant.adapter.CategoryListViewAdapter.CategoryType.CATEGORYTYPESOFTWARE;
    }
	
	protected AbstractRecommendModel createRecommendModel(){
        return AbstractRecommendModel.getInstance();
    }
    
    @Override
    public boolean useDefaultTitle() {
        return false;
    }
    
    
    public int getCurrentTabIndex() {
        
        // -1 means the recommend page has not been built yet.
        int tabIndex = -1;
        if(recommendPage != null) {
            tabIndex = recommendPage.getCurrentIndex();
        }
        
        return tabIndex;
    }
    
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setStyle(2);		
    }   
}
