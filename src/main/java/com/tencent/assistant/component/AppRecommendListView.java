/*
 * Shows a list of recommended apps that loads more pages when scrolled to the end, with pages
 * fetched from an AppListEngine. setDataModel registers dataListener with the engine and makes
 * this view its own refresh listener, so a pull at the end calls onRefresh and then getNextPage.
 * refreshList starts the first load, or posts an invalidate message through pageScrollListener
 * when the adapter already holds items. handleLoadResult turns each outcome into success, an error
 * page, one retry, or a next-page failure report on refreshListener. setDataModel,
 * setRefreshListener and setPageScrollListener must be called before loads begin, since those
 * fields are dereferenced without null checks.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppTabRecommendAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase$ScrollMode;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase$ScrollState;
import com.zenlalio.android.coolmart.R;

public class AppRecommendListView extends TXGetMoreListView implements ITXRefreshListViewListener
{
    // 获取数据的MODEL
    private com.tencent.assistant.module.AppListEngine dataModel = null;
    /**
     * Receives the type-2 invalidate message from refreshList; it must be set before refreshList
     * runs on a list that already has items.
     */
    ViewPageScrollListener pageScrollListener;
    AppRecommendListView$AppRecommendRefreshListener refreshListener;
    
    // 适配器
    AppTabRecommendAdapter adapter = null;
    
    // 服务加载失败重试的次数
    private int remainingRetries = 1;
    private final int flagNormal = 1;
    private final int flagEnd = 2;

    private final String firstPageKey = "isFirstPage";
    
    private final String colorCardsKey = "key_colorCards";
    
    private final String dataKey = "key_data";
    
    /**
     * The same instance is registered in setDataModel and unregistered in recycleData, so the two
     * calls only pair up while this one object is kept.
     */
    com.tencent.assistant.module.callback.AppListCallback dataListener = new AppRecommendCallback(this);

    public AppRecommendListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Looks up the adapter already attached to the list; if none is set yet, adapter stays
        // null and refreshList and handleLoadResult call initAdapter again later.
        initAdapter();
    }

    @Override
    protected View createScrollContentView(Context context)
    {
        return createListView(context);
    }

    public void setPageScrollListener(ViewPageScrollListener scrollListener)
    {
        pageScrollListener = scrollListener;
    }
    
    public void setRefreshListener(AppRecommendListView$AppRecommendRefreshListener listener)
    {
        refreshListener = listener;
    }
    
    public void setDataModel(com.tencent.assistant.module.AppListEngine model)
    {
        dataModel = model;
        // setDataModel must run before refreshList, onRefresh or recycleData, all of which
        // dereference dataModel.
        dataModel.register(dataListener);
        setRefreshListViewListener(this);
    }

    private void initAdapter()
    {
        // createListView adds a footer, and ListView then wraps the real adapter in a
        // HeaderViewListAdapter, so it has to be unwrapped to reach the AppTabRecommendAdapter;
        // any other adapter type makes the cast throw ClassCastException.
        ListAdapter listAdapter = ((ListView)contentView).getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter)
        {
            adapter = (AppTabRecommendAdapter)((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
        }
        else
        {
            adapter = (AppTabRecommendAdapter)((ListView)contentView).getAdapter();
        }

        if (null == adapter)
        {
        }
    }

    private ViewInvalidateMessageHandler invalidateHandler = new AppRecommendInvalidateHandler(this);
    
    public void refreshList()
    {
        if (adapter == null)
        {
            initAdapter();
        }
        // With two or more items the list is only redrawn through the scroll listener; with 0 or 1
        // items a fresh load is started instead.
        if (adapter.getCount() > 1){
            ViewInvalidateMessage message = new ViewInvalidateMessage(2, null, invalidateHandler);
            pageScrollListener.sendMessage(message);
        } else {
            dataModel.load();
        }
    }

    @Override
    public void onRefresh(TXScrollViewBase$ScrollState scrollState)
    {
        // Each pull past the end requests the following page; the result comes back to the
        // engine's registered listener.
        dataModel.getNextPage();
    }

    // 下面2个方法目前为空
    public void onLoadStart()
    {
    }

    public void onLoadEnd()
    {
    }

    @Override
    public void recycleData()
    {
        super.recycleData();
        // Unregistering stops the engine from calling back into a recycled view.
        dataModel.unregister(dataListener);
    }

    @Override
    protected ListView createListView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView listView = (ListView) inflater.inflate(R.layout.app_listview, null);

        // The footer and scroll callbacks are attached only when scrolling is enabled; with
        // ScrollMode.NONE the list has no load-more footer.
        if (scrollMode != TXScrollViewBase$ScrollMode.NONE)
        {
            footerLayout = createLoadingLayout(context, TXScrollViewBase$ScrollMode.PULL_FROM_END);
            footerLayout.setVisibility(View.VISIBLE);
            listView.addFooterView(footerLayout);
            listView.setOnScrollListener(this);
        }

        return listView;
    }
    
    /**
     * errorCode 0 means success; an empty adapter then shows error page 1. A first-page failure
     * with -800 shows page 3, and any other code retries while remainingRetries is above zero. For
     * example, with remainingRetries 1, the first failure drops it to 0 and reloads, and a second
     * failure shows page 2. A failure on a later page ends the footer refresh and reports
     * onNextPageLoadFailed.
     */
    private void handleLoadResult(int reason, int errorCode, boolean isFirst){
        if (errorCode == 0){
            // 显示应用下载列表
        	refreshListener.onLoadSucceeded();
            if (null == adapter)
            {
                initAdapter();
            }
            
            if (adapter.getCount() == 0) {
            	refreshListener.showErrorPage(1);
                
            } else
            {
                adapter.notifyDataSetChanged();
                // hasNext tells the footer whether more pages remain to load.
                onRefreshComplete(dataModel.hasNext());
            }
            
        }else if (isFirst){
            if (-800 == errorCode)
            {
                refreshListener.showErrorPage(3);
            }
            // 重试次数用完,提示通信异常信息
            else if (remainingRetries <= 0)
            {
                refreshListener.showErrorPage(2);
            }
            // 重试-1
            else
            {
                remainingRetries--;
                dataModel.reload();
            }
            
        } else {
            onRefreshComplete(dataModel.hasNext());
            refreshListener.onNextPageLoadFailed();
        }
        
    }
}
