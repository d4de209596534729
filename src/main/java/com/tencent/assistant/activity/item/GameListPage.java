/*
 * Hosts a GameListView together with a progress bar and an error page, and keeps one of the three
 * visible as the list reports its state. The constructor inflates the layout, binds the model and
 * makes this page the list's refresh listener, so the list's result handling calls back into
 * showLoading, showError, showList and showLoadFail. Lifecycle calls from the owner are passed on
 * to the list, where onPause unregisters the model listener and onResume registers it again and
 * then redraws or loads.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.assistant.activity.model.GameListModel;
import com.tencent.assistant.component.AppListView.ApplistRefreshListener;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.zenlalio.android.coolmart.R;

/**
 * 游戏列表页面
 */
public class GameListPage extends RelativeLayout implements ApplistRefreshListener {
	
	private Context context;
	private LayoutInflater inflater;
	private GameListView listView;
	private NormalErrorPage errorPage;
	private ProgressBar progressBar;
	
	/**
	 * Built as a field initializer, so it already exists when initView hands it to the error page
	 * as its retry listener.
	 */
	private View.OnClickListener clickListener = new RetryClickListener(this);
	
	public GameListPage(Context context, ScrollMode pullRefreshMode,
			GameListModel model) {
		super(context);
		initView(context);
		// Kept only so showLoadFail can build its toast.
		this.context = context;//for toast
		this.listView.bindPage(model);
		this.listView.setRefreshListener(this);
		this.listView.setDivider(null);
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.gamelist_component_view,
				this);
		listView = (GameListView)view.findViewById(R.id.applist);
		// Starts in the loading state, with the list hidden and the progress bar visible, until
		// showList or showError switches views after the first result.
		listView.setVisibility(View.GONE);
		
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		errorPage = (NormalErrorPage)view.findViewById(R.id.error_page);
		errorPage.setRetryListener(clickListener);
	}
	
	public ListView getListView() {
		return listView.getListView();
	}
	
	public void onPause() {
		listView.recycleData();
	}
	
	public void onResume() {
		listView.refreshData();
	}
	
	public void onStop() {
		listView.onStart();
	}
	
	public void onDestroy() {
		listView.onResume();
	}
	
	public void setScrollListener(ViewPageScrollListener listener) {
		listView.setScrollListener(listener);
	}
	
	public void setAdapter(BaseAdapter a)
	{
		listView.setAdapter(a);
	}
	
	public void removeHeader()
	{
		listView.removeHeader();
	}
	
	@Override
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}
	
	/**
	 * errorType comes from GameListView.handleResult: 1 when a load succeeds with no items, 2 when
	 * a first page fails again after its one retry, 3 when a first page fails with code -800.
	 */
	@Override
	public void showError(int errorType) {
		progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(errorType);
	}
	
	@Override
	public void showList() {
		listView.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Leaves the visible view unchanged; the list calls this when a later page fails, so rows
	 * already on screen stay there.
	 */
	@Override
	public void showLoadFail() {
		Toast.makeText(context, getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
	}
}
