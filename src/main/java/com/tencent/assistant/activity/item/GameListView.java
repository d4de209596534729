/*
 * Shows a game list that loads more rows at its end and is driven by a GameListModel. bindPage
 * registers a listener with the model, and results come back through handleResult, which tells the
 * refresh listener (the owning page) to show the list, an error page or a toast. refreshData
 * registers the listener again and then either redraws through the scroll listener, when the
 * adapter already has rows, or asks the model to load. The adapter is not passed in but is read
 * back from the inner ListView when it is needed.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.activity.model.GameListModel;
import com.tencent.assistant.activity.model.callback.GameListListener;
import com.tencent.assistant.component.AppListView.ApplistRefreshListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.adapter.GameTabRecommendAdapter;

/**
 * 游戏列表
 */
public class GameListView extends TXGetMoreListView implements ITXRefreshListViewListener {

	ViewPageScrollListener scrollListener;
	ApplistRefreshListener refreshListener;
	private ImageView headerView;
	private GameListModel model = null;
	GameTabRecommendAdapter recommendAdapter = null;
	/**
	 * Number of automatic reloads allowed after a failed first page; nothing here resets it, so
	 * one view instance retries only once.
	 */
	private int retryCount = 1;
	final int firstCode = 1;
	final int secondCode = 2;
	final String firstPageKey = "isFirstPage";
	final String dataKey = "key_data";
	
	public void setScrollListener(ViewPageScrollListener listener) {
		this.scrollListener = listener;
	}
	
	public void setRefreshListener(ApplistRefreshListener listener) {
		this.refreshListener = listener;
	}
	
	public void bindPage(GameListModel model) {
		this.model = model;
		this.model.register(dataListener);
		this.setRefreshListViewListener(this);
	}
	
	public ListView getListView() {
		return (ListView)contentView;
	}
	
	@Override
	protected View createScrollContentView(Context context) {
		return createListView(context);
	}

	public GameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// If no adapter is set on the inner list yet, recommendAdapter stays null here and is
		// looked up again in refreshData and handleResult.
		initAdapter();
	}
	
	void initAdapter() {
		// Header and footer views make ListView wrap the adapter in a HeaderViewListAdapter, so it
		// is unwrapped before the cast; an adapter of any other type makes the cast throw.
		ListAdapter adapter = ((ListView)contentView).getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
			recommendAdapter = (GameTabRecommendAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter();
		else 
			recommendAdapter = (GameTabRecommendAdapter)((ListView)contentView).getAdapter();
		
		if (null == recommendAdapter) {
		}
	}
	
	public void refreshData() {
		if (null == recommendAdapter)
		{
			initAdapter();
		}
		// Unregistering first keeps the listener from being registered twice when refreshData runs
		// while the view is still bound.
		model.unregister(dataListener);
		model.register(dataListener);
		// With rows present, message code 2 is sent through the scroll listener to redraw instead
		// of reloading, which needs setScrollListener called first; getCount also needs an adapter
		// on the list by now.
		if(recommendAdapter.getCount() > 0){
			ViewInvalidateMessage msg = new ViewInvalidateMessage(2,null,this.invalidateHandler);
			scrollListener.sendMessage(msg);
		}else{
			model.loadData();
		}
	}
	
	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
		// A model state of -1 ends the pending refresh with no more data to fetch.
		if(model.getState() == -1)
			onRefreshComplete(false);
	}
	
	ViewInvalidateMessageHandler invalidateHandler = new GameListInvalidateHandler(this);

	private GameListListener dataListener = new GameListViewCallback(this);

	public void onStart() {
		
	}
	
	public void onResume() {
		
	}
	
	@Override
	public void recycleData() {
		super.recycleData();
		// After this the model no longer reaches this view. A bindPage or refreshData call registers
		// it again.
		model.unregister(dataListener);
	}
	
	@Override
	protected ListView createListView(Context context) {
		
		LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListView vPullRefreshListView = (ListView) inflate.inflate(R.layout.app_listview, null);
		
		//此处添加一个header view
		headerView = new ImageView(context);
		// A transparent row 6dp high at the top acts as spacing; removeHeader takes it out again.
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
				ViewUtils.dip2px(context, 6f));
		headerView.setLayoutParams(headerParams);
		headerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		vPullRefreshListView.addHeaderView(headerView);
		
	    // With scroll mode NONE there is no load-more footer and this view is not set as the
	    // list's scroll listener.
	    if (scrollMode != ScrollMode.NONE)
        {   
            footerLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
            footerLoadingView.setVisibility(View.VISIBLE);
            vPullRefreshListView.addFooterView(footerLoadingView);
            vPullRefreshListView.setOnScrollListener(this);
        }
		return vPullRefreshListView;
	}
		
	/**
	 * Code 0 is success: the list is shown, then error 1 replaces it if the adapter is still
	 * empty. For a failed first page, -800 shows error 3; any other code reloads once while
	 * retryCount is 1 and shows error 2 on the next failure. A failed later page only completes
	 * the refresh and shows a toast.
	 */
	void handleResult(final int requestCode, final int callBackCode, final boolean isFirstPage) {
				switch (callBackCode) {
				case 0:
					refreshListener.showList();
					if (null == recommendAdapter)
					{
						initAdapter();
					}
					if (recommendAdapter.getCount() == 0) {
						refreshListener.showError(1);
					} else {
						recommendAdapter.notifyDataSetChanged();
		        		onRefreshComplete(model.hasMoreData());
					}
					break;

				default:
					if (isFirstPage) {
						if (-800 == callBackCode) {
							refreshListener.showError(3);
						}else if (retryCount > 0) {
							retryCount--;
							model.reloadData();
						} else {
							refreshListener.showError(2);
						}
					} else {
						onRefreshComplete(model.hasMoreData());
						refreshListener.showLoadFail();
					}
					break;
				}
	}

	public void removeHeader()
	{
		((ListView)contentView).removeHeaderView(headerView);
	}
}
