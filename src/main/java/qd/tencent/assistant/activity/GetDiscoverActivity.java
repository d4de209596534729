/*
 * Shows a pageable list of smart cards from a SmartcardModel, swapping progress, content and error
 * views as loading proceeds. dataListener pushes the model's cards into SmartcardAppAdapter and
 * calls refresh. refresh shows the list once it has rows, or starts a load when it has none. The
 * model and local package listeners are registered in onResume and removed in onPause. Any scroll
 * state change asks the model for more.
 */
package qd.tencent.assistant.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.SmartcardModel;
import com.tencent.assistant.module.callback.SmartcardModelListener;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.adapter.SmartcardAppAdapter;

public class GetDiscoverActivity extends BaseActivity implements ITXRefreshListViewListener{

	private static final int SLIM_HEIGHT = 7;

	SmartcardModel discoverModule;

	private SecondNavigationTitleView titleView;

	TXGetMoreListView listView;

	SmartcardAppAdapter adapter;

	/** 进度指示器相关 */
	ProgressBar progressBar;
	private NormalErrorPage errorPage;

	/**
	 * Never changed in this class, so the adapter always gets 0 as its source id.
	 */
	private long sourceId = 0;
	private String title = "";

	/**
	 * Redraws the cards whenever a local package is registered, unregistered or changed.
	 */
	private LocalResListener localResListener = new LocalResListener() {

		@Override
		public void onPackageUnRegister(LocalApkInfo localApkInfo, boolean isSucc)
		{
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}

		@Override
		public void onPackageRegister(LocalApkInfo localApkInfo, boolean isSucc) {
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}

		@Override
		public void onPackageChanged(LocalApkInfo localApkInfo, boolean isSucc) {
			if (adapter != null)
				adapter.notifyDataSetChanged();

		}
	};

	@Override
	public boolean isCacheEnabled() {
		return true;
	}

	@Override
	public int getPageId() {
		return 3001;
	}
	@Override
	public int getPreActivityTag() {
		Intent intent = getIntent();
		if (intent != null) {
			// Reads the previous page's tag straight from the intent, falling back to 0 when the
			// extra is absent.
			return intent.getIntExtra("preActivityTagName", 0);
		}
		return 0;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.author_applist_layout);

		parseIntent();
		initViews();

	}

	private void parseIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
		}
	}

	private void initViews() {

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		errorPage = (NormalErrorPage) findViewById(R.id.error_page);
		errorPage.setRetryListener(retryListener);

		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setTitle(title);
		titleView.setActivity(this);
		titleView.hideRightLayout();

		discoverModule = new SmartcardModel();

		listView = (TXGetMoreListView) findViewById(R.id.author_applist);
		listView.setVisibility(View.GONE);

		adapter = new SmartcardAppAdapter(this, listView, discoverModule.getAppList());
		adapter.setParams(getPageId(), sourceId, "03_");

		// A transparent spacer SLIM_HEIGHT sp tall, added as a header before setAdapter as older
		// ListView versions require.
		ImageView emptyView = new ImageView(this);
		emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ViewUtils.getSpValueInt(SLIM_HEIGHT)));
		emptyView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		listView.addHeaderView(emptyView);

		listView.setAdapter(adapter);
		listView.setDivider((Drawable) null);
		listView.setRefreshListViewListener(this);

		refresh();
	}

	public void refresh() {
		// An adapter that already holds cards is shown and redrawn. An empty one triggers a model
		// load, whose result arrives through dataListener.
		if (adapter.getCount() > 0) {
			showContent();
			adapter.notifyDataSetChanged();
		} else {
			discoverModule.load();
		}
		// Ends the list's refresh state and tells it whether the model has more to fetch.
		listView.onRefreshComplete(discoverModule.hasNext());

	}

	@Override
	protected void onPause() {

		// Model callbacks are dropped while paused and re-registered in onResume before
		// super.onResume.
		discoverModule.unregister(dataListener);
		super.onPause();

		LocalResManager.getInstance().unregisterListener(localResListener);

		titleView.updateDownButton();
	}
	@Override
	protected void onResume() {
		discoverModule.register(dataListener);
		adapter.notifyDataSetChanged();
		super.onResume();

		LocalResManager.getInstance().registerListener(localResListener);

		titleView.refreshDownButton();
	}

	@Override
	protected void onDestroy() {
		discoverModule = null;
		listView = null;
		super.onDestroy();
	}

	final void showContent() {
		listView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	private void showError(int errorType) {
		listView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(errorType);
	}

	private SmartcardModelListener dataListener = new SmartcardModelListener() {

		@Override
		public void onLoading() {
			showLoading();
		}

		@Override
		public void onLoadError(int errorType) {
			showError(errorType);

		}

		@Override
		public void onDataLoaded() {
			// Cards replace the adapter's content before refresh, so refresh finds rows and
			// switches to the list.
			adapter.refreshData(true, discoverModule.getCards());
			refresh();

		}

		@Override
		public void onLoadFailed() {
			// A failure shows a toast only over cards already loaded; with none it stays silent.
			if (!adapter.isEmpty()) {
				Toast.makeText(GetDiscoverActivity.this, getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
			}

		}
	};


	@Override
	public void onScrollStateChanged(ScrollState state) {
		// Every scroll state change asks the model for another page.
		discoverModule.loadMore();
	}

	private View.OnClickListener retryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retry goes through refresh, which reloads only when the adapter is empty.
			refresh();
		}
	};

	/**
	 * Used by dataListener.onLoading: the progress bar is shown, and the list and error page are
	 * hidden.
	 */
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

}
