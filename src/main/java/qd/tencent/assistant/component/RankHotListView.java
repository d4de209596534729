/*
 * A pull-to-load-more list for ranking data that drives an AppListModel and reports outcomes to a
 * RankPageCallback. bindModule registers a model listener and makes this view its own refresh
 * listener. refreshData either repaints existing rows through the scroll listener or starts a
 * load. handleResult turns a load's result code into callback calls. The list content gets a fixed
 * transparent header and, when scrolling is enabled, a loading footer.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.module.callback.AppListModelListener;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.adapter.RankHotListAdapter;

public class RankHotListView extends TXGetMoreListView implements ITXRefreshListViewListener{

	private AppListModel dataModule = null;
	
	RankHotListAdapter rankAdapter = null;

	/**
	 * Allows one automatic retry per view; the shown code decrements it and never restores it.
	 */
	private int retryCount = 1;
	
	private final int pageOne = 1;
	private final int pageTwo = 2;
	
	private final String firstPageKey = "isFirstPage";
	private final String dataKey = "key_data";
	
	private ImageView headerView;
	
	public RankHotListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAdapter();
	}

	@Override
	protected View createScrollContentView(Context context) {

		return createListView(context);
	}
	
	ViewPageScrollListener scrollListener;
	public void setScrollListener(ViewPageScrollListener scrollListener)
	{
		this.scrollListener = scrollListener;
	}
	
	RankPageCallback pageCallback;
	
	public void setPageCallback(RankPageCallback pageCallback)
	{
		this.pageCallback = pageCallback;
	}
	
	private AppListModelListener moduleCallback = new RankListModuleCallback(this);
	ViewInvalidateMessageHandler invalidateHandler = new RankListInvalidateHandler(this);
	
	public void bindModule(AppListModel m)
	{
		dataModule = m;
		dataModule.register(moduleCallback);
		
		this.setRefreshListViewListener(this);
	}
	
	/**
	 * Once a header is added, ListView.getAdapter returns a HeaderViewListAdapter wrapper, so the
	 * RankHotListAdapter is unwrapped from it. Before any adapter is set, rankAdapter stays null,
	 * which is why refreshData and handleResult call this again.
	 */
	private void initAdapter() {
		ListAdapter listAdapter = ((ListView) contentView).getAdapter();
		if (listAdapter instanceof HeaderViewListAdapter) {
			rankAdapter = (RankHotListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
		} else {
			rankAdapter = (RankHotListAdapter) ((ListView) contentView).getAdapter();
		}
		if(rankAdapter == null)
		{
			
		}
	}
	
	public void refreshData()
	{
		if(rankAdapter == null)
		{
			initAdapter();
		}
		// If rows are already present, they are repainted by a type 2 invalidate message sent
		// through the scroll listener to invalidateHandler. An empty adapter starts a fresh load
		// instead. Both paths need setScrollListener and bindModule to have run first.
		if(rankAdapter.getCount() > 0)
		{
			ViewInvalidateMessage message = new ViewInvalidateMessage(2, null, invalidateHandler);
			scrollListener.sendMessage(message);
		}else
		{
			dataModule.load();
		}
	}

	@Override
	public void onScrollStateChanged(TXScrollViewBase.ScrollState state)
	{
		// Every scroll state change asks the model for the next page.
		dataModule.loadMore();
	}
	
	public void onLoadStart()
	{
		
	}
	
	public void onLoadEnd()
	{
		
	}

	@Override
	public void recycleData() {
		// Pairs with bindModule, whose model listener it unregisters.
		super.recycleData();
		// 移除监听
		dataModule.unregister(moduleCallback);
	}

	@Override
	protected ListView createListView(Context context) {
		ListView view = (ListView) ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.app_listview, null);
		
		headerView = new ImageView(context);
		// The header is 42 dp high, converted to pixels for this device.
		AbsListView.LayoutParams lParams = new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context,42.0f));
		headerView.setLayoutParams(lParams);
		
		headerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		view.addHeaderView(headerView);
		
		// With ScrollMode NONE, no footer and no scroll listener are attached.
		if (scrollMode != TXScrollViewBase.ScrollMode.NONE) {
			footerLoadingView = createLoadingLayout(context, TXScrollViewBase.ScrollMode.PULL_FROM_END);
			footerLoadingView.setVisibility(View.VISIBLE);
			view.addFooterView(footerLoadingView);
			view.setOnScrollListener(this);
		}
		return view;
	}
	
	private void handleResult(int type,int code,boolean isLoadMore)
	{
		//当前为结果返回
		if( code == 0)
		{
			//请求成功
			if(rankAdapter == null)
			{
				initAdapter();
			}
			if(rankAdapter.getCount() == 0)
			{
				pageCallback.onLoadError(1);
			}else
			{
				rankAdapter.notifyDataSetChanged();
				pageCallback.showList();
				onRefreshComplete(dataModule.hasNext());
				// Only a fresh load jumps back to the top; a load-more keeps the current position.
				if(!isLoadMore){
					setSelection(0);
				}
			}
		}else
		{
			// A failed load-more reports error 3 when the code is -800. Otherwise it retries once
			// and then reports error 2. A failed fresh load only ends the refresh state and shows
			// a toast.
			if(isLoadMore)
			{
				if (-800 == code) {
					pageCallback.onLoadError(3);
				} else {
					if (retryCount > 0) {
						retryCount--;
						dataModule.retry();
					} else {
						pageCallback.onLoadError(2);
					}
				}
			}else
			{
				onRefreshComplete(dataModule.hasNext());
				pageCallback.showFailToast();
			}
		}
	}
	
	public void loadRankPage(long categoryId,int requestId, int rankId)
	{
		// Uses rankAdapter and dataModule without checks, so an adapter must be found and a model
		// bound before this is called.
		rankAdapter.setSource(rankId,  -100);
		dataModule.setRequestParams(categoryId, requestId);
		
		dataModule.load();
	}
	
}
