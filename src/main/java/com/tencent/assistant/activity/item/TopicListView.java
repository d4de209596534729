/*
 * Shows a load-more list of apps for a topic, with an optional header holding a title image and a
 * title text, driven by a TopicListModel. bindPage registers the model listener, and its results
 * arrive in handleResult, which turns them into list, error or toast states on the refresh
 * listener. The adapter is read back from the inner ListView on demand, and each scroll state
 * change asks the model for its next page.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.model.TopicListModel;
import com.tencent.assistant.activity.model.callback.ApplistCallback;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.AppListView.ApplistRefreshListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

/**
 * 带标题图头部的专题应用列表
 */
public class TopicListView extends TXGetMoreListView implements ITXRefreshListViewListener{
	
	ViewPageScrollListener scrollListener;
	ApplistRefreshListener refreshListener;
	TopicListModel model;
	AppAdapter adapter = null;
	/**
	 * One automatic reload after a failed first page; nothing here restores it.
	 */
	private int retryCount = 1;
	final int firstCode = 1;
	final int secondCode = 2;
	final String firstPageKey = "isFirstPage";
	final String dataKey = "key_data";
	TextView titleText;
	GameImageView titleImage;
	
	public void bindPage(TopicListModel model) {
		this.model = model;
		this.model.register(dataListener);
		this.setRefreshListViewListener(this);
	}
	
	public TopicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void recycleData() {
		// Only unregisters; registration happens in bindPage alone, so a recycled view gets no
		// model results until bindPage runs again.
		model.unregister(dataListener);
	}
	
	public void refreshData() {
		if(null == adapter){
			initAdapter();
		}
		// With rows present, message code 2 is sent through the scroll listener to redraw, which
		// needs setScrollListener called first; otherwise the model loads.
		if(adapter.getCount() > 0){
			ViewInvalidateMessage msg = new ViewInvalidateMessage(secondCode,null,this.invalidateHandler);
			scrollListener.sendMessage(msg);
		}else{
			model.loadData();
		}
		// Runs in both branches, so onRefreshComplete gets hasMoreData at once, before any load
		// started above has returned.
		onRefreshComplete(model.hasMoreData());
	} 
	
	void initAdapter() {
		ListAdapter tempAdapter = ((ListView)contentView).getAdapter();
		// Unwraps the adapter when headers have made ListView wrap it; the inner adapter must be
		// an AppAdapter or the cast throws.
		if (tempAdapter instanceof HeaderViewListAdapter)
			adapter = (AppAdapter)((HeaderViewListAdapter)tempAdapter).getWrappedAdapter();
		else 
			adapter = (AppAdapter)((ListView)contentView).getAdapter();
		if (null == adapter) {
		}
	}
	
	public void addHeader(LayoutInflater flater) {
		int width = ViewUtils.getScreenWidth();
		// Same 690:270 ratio as the game banner, so a screen 1080 px wide gives a title image 422
		// px high.
		int height = width * 270 / 690;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		View view = flater.inflate(R.layout.game_topic_head, null);
		titleImage = (GameImageView)view.findViewById(R.id.title_img);
		titleImage.setLayoutParams(lp);
		titleImage.setStatParams(10004,0,2);
		titleText = (TextView)view.findViewById(R.id.title_content);
		((ListView)contentView).addHeaderView(view);
		((ListView)contentView).setCacheColorHint(getResources().getColor(R.color.transparent));
	}
	
	ViewInvalidateMessageHandler invalidateHandler = new TopicInvalidateHandler(this);
	ApplistCallback dataListener = new TopicListCallback(this);

	
	public void setRefreshListener(ApplistRefreshListener listener) {
		this.refreshListener = listener;
	}
	
	/**
	 * Code 0 shows the list, or error 1 when the adapter is empty. A failed first page shows error
	 * 3 for -800, otherwise reloads once and then shows error 2. A failed later page completes the
	 * refresh and shows a toast.
	 */
	void handleResult(final int requestCode, final int callBackCode, final boolean isFirstPage) {
				switch (callBackCode) {
				case 0:
					refreshListener.showList();
					if (null == adapter)
					{
						initAdapter();
					}
					if (adapter.getCount() == 0) {
						refreshListener.showError(1);
					} else {
						adapter.notifyDataSetChanged();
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

	public void setScrollListener(ViewPageScrollListener listener) {
		this.scrollListener = listener;
		
	}

	@Override
	public void onScrollStateChanged(ScrollState scrollState) {
		// Called for every scroll state change, with no check of the state or of hasMoreData.
		model.loadNextPage();
	}
}
