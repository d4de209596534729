/*
 * Shows a pageable list of apps from an AppListModel built with a fixed id, swapping progress,
 * content and error views. dataListener refreshes the AppAdapter with the model's apps and calls
 * refresh to show them. The model and local package listeners are registered in onResume and
 * removed in onPause. Each scroll state change asks the model for the next page.
 */
package qd.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.module.callback.AppListModelListener;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

public class GameConsoleActivity extends BaseActivity implements ITXRefreshListViewListener {

	/**
	 * Height in sp of the blank header placed above the first row.
	 */
	private static final int SLIM_HEIGHT = 7;

	AppListModel appModule;

	private SecondNavigationTitleView titleView;

	TXGetMoreListView listView;

	AppAdapter adapter;

	/** 进度指示器相关 */
	ProgressBar progressBar;
	private NormalErrorPage errorPage;

	/**
	 * Read from the intent and used only as the adapter's source id; the model itself is built
	 * with a fixed id.
	 */
	private long categoryId = 0;
	private String title = "";

	/**
	 * Any local package register, unregister or change redraws the list, so rows reflect the
	 * current local packages.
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
	public int getPageId() {
		return 200612;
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
			categoryId = bundle.getLong("com.tencent.assistant.CATATORY_ID");
			title = bundle.getString("activityTitleName");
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

		appModule = new AppListModel(14706L, 4);

		listView = (TXGetMoreListView) findViewById(R.id.author_applist);
		listView.setVisibility(View.GONE);

		adapter = new AppAdapter(this, listView, appModule.getAppList());
		adapter.setSource(getPageId(), categoryId, "03_");

		// A transparent spacer row is added as a header before setAdapter, because older ListView
		// versions reject headers added after an adapter is set.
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
		// If the adapter already has rows, the list is just shown and redrawn. If it has none, a
		// model load starts, and its callbacks return through dataListener.
		if (adapter.getCount() > 0) {
			showContent();
			adapter.notifyDataSetChanged();
		} else {
			appModule.load();
		}
		// Ends the list's refresh state and passes whether the model has another page.
		listView.onRefreshComplete(appModule.hasNext());

	}

	@Override
	protected void onPause() {

		// Listeners are paired with the lifecycle: they are dropped here and added again in
		// onResume, so callbacks arrive only while the screen is in front.
		appModule.unregister(dataListener);
		super.onPause();

		LocalResManager.getInstance().unregisterListener(localResListener);

		titleView.updateDownButton();
	}
	@Override
	protected void onResume() {
		appModule.register(dataListener);
		adapter.notifyDataSetChanged();
		super.onResume();

		LocalResManager.getInstance().registerListener(localResListener);

		titleView.refreshDownButton();
	}

	@Override
	protected void onDestroy() {
		appModule = null;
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

	private AppListModelListener dataListener = new AppListModelListener() {

		@Override
		public void onLoading() {
			progressBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			errorPage.setVisibility(View.GONE);
		}

		@Override
		public void onLoadError(int errorType) {
			showError(errorType);

		}

		@Override
		public void onDataLoaded() {
			// The new list replaces the adapter's rows first, so the following refresh sees a
			// non-empty adapter and shows the content.
			adapter.refreshData(true, appModule.getAppList().getAppList());
			refresh();

		}

		@Override
		public void onLoadFailed() {
			// The toast appears only when rows are already shown; with an empty list, a failure
			// shows nothing.
			if (!adapter.isEmpty()) {
				Toast.makeText(GameConsoleActivity.this, getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
			}

		}
	};

	@Override
	public void onScrollStateChanged(ScrollState state) {
		// Each scroll state change reported by the list requests the next page.
		appModule.loadMore();
	}

	private View.OnClickListener retryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retry reuses refresh, which starts a new load when the adapter is empty.
			refresh();
		}
	};

}
