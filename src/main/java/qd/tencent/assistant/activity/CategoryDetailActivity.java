/*
 * Shows the apps of one category: a grid of sub-category tabs sits above an app list fed by an
 * AppListModel built from the root category id in the intent. onCreate reads the extras and finds
 * the views, then builds the adapters only when a model exists; without extras it shows the error
 * page. The grid adapter receives the model, list view, app adapter and title view. The model
 * callbacks switch between progress, content and error views, disabling the grid buttons during a
 * load and enabling them when it ends.
 */
package qd.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.module.callback.AppListModelListener;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

import qd.tencent.assistant.adapter.CategoryDetailAppAdapter;
import qd.tencent.assistant.adapter.CategoryDetailGridViewAdapter;

public class CategoryDetailActivity extends BaseActivity implements AppListModelListener{

	private long rootCategoryId;

	/**
	 * Index of the tab shown as selected, counted in the grid list where 0 is the added all item.
	 */
	private int outerSelectPosition;
	
	/** 对应tag **/
    private int tagName;
    
	@Override
	public int getPreActivityTag() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// This is the only place tagName is set. Until getPreActivityTag runs it stays 0, and
			// getPageId returns 0.
			tagName = bundle.getInt("preActivityTagName");
		}
		return tagName;
	}

	CategoryDetailAppAdapter appAdapter;
	CategoryDetailGridViewAdapter categoryAdapter;
	

	private SecondNavigationTitleView titleView;
	
	private AppListView appListView;
	
	/** 数据model相关 */
	private com.tencent.assistant.module.AppListModel appModule;
	
	private String title;
	
	private ArrayList subCategories;
	
	private GridView indicatorGrid;
	
	private RelativeLayout rootLayout;
	
	/** 进度指示器相关 */
	private ProgressBar progressBar;
	private NormalErrorPage errorPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_detail_layout);

		parseIntent();
		initViews();
		// appModule is created only when the intent carries extras. Without them, error type 2 is
		// shown and no adapter is built.
		if (appModule == null) {
			showError(2);
			return;
		}
		initAdapters();
	}
	
	private void parseIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("CATEGORY_DETAIL_ACTIVITY_TITLE");
			subCategories = (ArrayList) bundle
					.getSerializable("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY");
			rootCategoryId = bundle.getLong("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", 0);
			outerSelectPosition = bundle.getInt(
					"OUTER_SELECT_POSITION", 0);
			appModule = new AppListModel(rootCategoryId, 2);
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
		titleView.setMainIconMode(false);
		titleView.setTitleTextSize(R.dimen.text_size_first);
		titleView.showDownButton();

		rootLayout = (RelativeLayout) findViewById(R.id.category_detail_root_layout);

		indicatorGrid = (GridView) findViewById(R.id.category_indicator_layout);
		indicatorGrid.setVisibility(View.GONE);

		appListView = (AppListView) findViewById(R.id.applist);
		appListView.setVisibility(View.GONE);
	}

	private void initAdapters() {
		// The grid list starts with an all item that carries the root category id, followed by the
		// intent's sub-categories. With two sub-categories the grid has three cells, and index 0
		// means all.
		ArrayList list = new ArrayList();
		TagGroup allItem = new TagGroup();
		allItem.setId(rootCategoryId);
		allItem.setName("全部");
		list.add(allItem);
		if (subCategories != null) {
			list.addAll(subCategories);
		}
		categoryAdapter = new CategoryDetailGridViewAdapter(this, list,
				outerSelectPosition);
		indicatorGrid.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();

		appListView.setAppListModel(appModule);
		appListView.setRefreshListener(this);
		appListView.setListDivider((Drawable) null);

		appListView.setScrollListener(new ViewPageScrollListener());
		appAdapter = new CategoryDetailAppAdapter(this, rootLayout,
				appModule.getAppList());
		appAdapter.setSource(getPageId(), rootCategoryId, "04_");
		appAdapter.setListType(ListType.LISTTYPENORMAL);

		appListView.setAdapter(appAdapter);
		appListView.initView();

		// The grid adapter is wired only after the list view is initialised, and the first load
		// starts once everything is connected.
		categoryAdapter.setListModule(appModule);
		categoryAdapter.setAppListView(appListView);
		categoryAdapter.setAppAdapter(appAdapter);
		
		categoryAdapter.setTitleView(titleView);

		appListView.refreshData();
	}

	@Override
	protected void onResume() {

		super.onResume();
		titleView.refreshDownButton();


		// The list view and app adapter listeners follow the lifecycle: they are registered here
		// and unregistered in onPause.
		appListView.onResume();
		if (appAdapter != null) {
			appAdapter.registerListeners();
			appAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {

		titleView.updateDownButton();


		appListView.onPause();
		if (appAdapter != null) {
			appAdapter.unregisterListeners();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		appModule = null;
		titleView = null;
		appListView = null;
		subCategories = null;
		super.onDestroy();
	}

	@Override
	public int getPageId() {
		int pageId = 0;
		// Maps the previous page's tag to this page's id. For example, tag 3002, the id
		// HomeCategoryActivity reports, gives 300401, and any unknown tag gives 0.
		switch (tagName) {
		case 3002:
			pageId = 300401;
			break;
		case 200503:
			pageId = 300403;
			break;
		case 200603:
			pageId = 300402;
			break;
		default:
			break;
		}
		return pageId;
	}

	private void showError(int errorType) {
		appListView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(errorType);
	}

	@Override
	public void onLoadError(int errorType) {
		showError(errorType);
		categoryAdapter.setButtonsEnabled(true);
	}

	@Override
	public void onLoadFailed() {
		// A failed load only shows a toast and leaves the current views as they are.
		Toast
				.makeText(this, getResources().getString(R.string.load_fail),
						Toast.LENGTH_SHORT).show();
		
		categoryAdapter.setButtonsEnabled(true);
	}

	public void refresh() {
		appListView.refreshData();
	}

	@Override
	public void onDataLoaded() {
		showContent();
		categoryAdapter.setButtonsEnabled(true);
	}

	@Override
	public void onLoading() {
		progressBar.setVisibility(View.VISIBLE);
		// The indicator grid stays visible during loading, while the app list is hidden behind the
		// progress bar.
		indicatorGrid.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
		appListView.setVisibility(View.GONE);
		
		// Grid buttons stay off while loading; onLoadError, onLoadFailed and onDataLoaded each
		// turn them back on.
		categoryAdapter.setButtonsEnabled(false);
	}
	
	private View.OnClickListener retryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retry does nothing when the adapters were never built, which is the case after the
			// missing-extras error.
			if (appAdapter == null) {
				return;
			}
			onLoading();
			refresh();
		}
	};

	private void showContent() {
		indicatorGrid.setVisibility(View.VISIBLE);
		appListView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

}
