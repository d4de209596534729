/*
 * Extends the game list page with a banner header and a second data source, a
 * RecommendDataProvider, whose callback is registered while the page is active. onPause drops the
 * provider callback, and onResume registers it again, refreshes the provider and resumes the
 * banner's scrolling; onStop and onDestroy pause that scrolling.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.model.RecommendDataProvider;
import com.tencent.assistant.activity.model.TabDataSource;
import com.tencent.assistant.activity.model.callback.RecommendCallback;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.smartcard.component.GamePageBannerItem;

/**
 * 游戏列表页“推荐”
 *
 */
public class GameRecommandListPage extends GameListPage {
	
	private RecommendDataProvider provider = null;
	GamePageBannerItem bannerItem = null;
	private LayoutInflater inflater2 = null;
	private View headerView = null;

	public GameRecommandListPage(Context context, ScrollMode pullRefreshMode, TabDataSource dataSource, RecommendDataProvider provider) {
		// The dataSource is passed up to GameListPage as its GameListModel.
		super(context, pullRefreshMode, dataSource);
		this.provider = provider;
		// Field initializers run after super() returns, so callback is already set by this point.
		this.provider.register(callback);
		inflater2 = LayoutInflater.from(context);
		addBanner();
		XLog.d("Darrow", "[GameListPage] Create and mAdvEngine register call back");
	}
	
	public void addBanner()
	{
		headerView = inflater2.inflate(R.layout.game_list_header, null);
		getListView().addHeaderView(headerView);
		bannerItem = (GamePageBannerItem)headerView.findViewById(R.id.banner);
		bannerItem.setVisibility(View.GONE);
		// The page's context must be a BaseActivity, or this cast throws.
		bannerItem.setActivity((BaseActivity) getContext());
	}

	RecommendCallback callback = new RecommendPageCallback(this);
	
	@Override
	public void onPause() {
		super.onPause();
		provider.unregister(callback);
	}

	@Override
	public void onResume() {
		super.onResume();
		provider.register(callback);
		provider.refresh();
		bannerItem.resumeScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
		bannerItem.pauseScroll();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		bannerItem.pauseScroll();
	}
	
}
