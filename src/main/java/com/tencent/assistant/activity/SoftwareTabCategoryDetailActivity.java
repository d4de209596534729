/*
 * Category detail screen with two tabs, ranking and popular, for one category id. initTabTitles
 * builds everything. It calls initPages, which reads the id, starting tab and title from the
 * intent, creates a model, page and adapter for each tab, and loads the starting page. pageList
 * and adapterList take rank first and normal second, matching tabTitleIds, so tab 0 is ranking and
 * tab 1 is popular throughout.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.AppListPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.module.AppListModel;
import com.zenlalio.android.coolmart.R;

public class SoftwareTabCategoryDetailActivity extends CategoryTabActivityBase {
    
    private AppListPage normalPage = null;
    private AppListPage rankPage = null;

    public SoftwareTabCategoryDetailActivity() {     
        super();
    }
    
    
    public void initPages()
    {
        // With no extras the id stays 0, the start tab stays 0 and titleName is left unchanged.
        long id = 0L;
        Bundle extras = getIntent().getExtras();
        int defaultTab = 0;
        if (extras != null)
        {            
            id = extras.getLong("com.tencent.assistant.CATATORY_ID");
            defaultTab = extras.getInt("com.tencent.assistant.CATATORY_TAB", currentTab);
            titleName = extras.getString("activityTitleName");
        }
        
        // The second model argument is 1 for the normal page and 2 for the rank page.
        AppListModel normalModel = new AppListModel(id,1);
        normalPage = new AppListPage(this, com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode.PULL_FROM_END,normalModel);
        normalPage.setScrollListener(viewInvalidater);
        AppListModel rankModel = new AppListModel(id,2);
        rankPage = new AppListPage(this, com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode.PULL_FROM_END,rankModel);
        rankPage.setScrollListener(viewInvalidater);      
        
        AppAdapter normalAdapter = new AppAdapter(this, normalPage, normalModel.getAppList());
        normalAdapter.setSource(20050301, id, "05_");
        normalAdapter.setListType(ListType.LISTTYPENORMAL);
        
        AppAdapter rankAdapter = new AppAdapter(this, rankPage, rankModel.getAppList());
        rankAdapter.setSource(20050302, id, "04_");        
        rankAdapter.setListType(ListType.LISTTYPEGAMESORT);
        
        rankPage.setAdapter(rankAdapter);
        normalPage.setAdapter(normalAdapter);  
        
        pageList.add(rankPage);
        pageList.add(normalPage);
        adapterList.add(rankAdapter);
        adapterList.add(normalAdapter);
       
        
        tabTitleIds = new int[]{R.string.ranking,R.string.popular};
        
        this.categoryId = id;
            
        // defaultTab must be a valid TabType ordinal, or the values() lookup throws. RANKING
        // starts on tab 0, and every other type starts on tab 1.
        TabType type = TabType.values()[defaultTab];
        if (type == TabType.RANKING) {
            currentTab = 0;       
            rankPage.loadData();
        }
        else
        {
            currentTab = 1;
            normalPage.loadData();       
        }   
    }
    
    @Override
    public String getPageType() {
        return "3";
    }
    
    
    @Override
    public String getPageParam() {        
        // The category id as decimal text, so id 42 gives "42".
        return ""+categoryId;
    }
 
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setActivity(this);  
        titleBar.setMainIconMode(false);
        titleBar.setTitle(titleName);
        titleBar.initBackButton();
    }
     
    @Override
    protected void onTabSelected(int index) {
        switchPage(index);
    }  
    
    private void switchPage(int index) {        
        switch(index) {
        case 0:
            rankPage.loadData();
            break;
        case 1:
            normalPage.loadData();
            break;
        }    
    }

    @Override
    protected void initTabTitles() {
        
        initPages();       
        // Runs after initPages, so categoryId is already set from the intent.
        setCategoryInfo(String.valueOf(categoryId),null);        
    }

    @Override
    protected void handleInvalidateMessage(ViewInvalidateMessage message) {
        
    }
    

    @Override
    public int getActivityPageId() {
        
        // Tab 1 and any unexpected value give 20050301, and tab 0 gives 20050302. These are the
        // same ids the two adapters pass to setSource.
        int stId = 20050301;
        switch(currentTab) {
        case 1:
            stId = 20050301;
            break;
        case 0:
            stId = 20050302;
            break;
        default:
            break;
        }
        
        
        return stId;
    }

    @Override
    public boolean useDefaultTitle() {
        return false;
    }
}
