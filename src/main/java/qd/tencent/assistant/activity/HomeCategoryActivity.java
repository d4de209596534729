/*
 * Shows the category home page. The shared CategoryManager instance loads the categories, and on
 * success two lists from it fill a two-column category view. Loading starts in onCreate, but the
 * listener that receives the result is attached only in onResume and detached in onPause. Retry
 * shows the progress bar and loads again, and errors switch to the error page.
 */
package qd.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.module.CategoryManager;
import com.tencent.assistant.module.callback.CategoryModelListener;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.Map;

import qd.tencent.assistant.smartcard.view.QdTowColumnsCategoryView;

public class HomeCategoryActivity extends BaseActivity {

	private SecondNavigationTitleView titleView;

	QdTowColumnsCategoryView categoryView;

	/** 数据model相关 */
	private com.tencent.assistant.module.CategoryManager categoryModule;

	/** 进度指示器相关 */
	ProgressBar progressBar;
	private NormalErrorPage errorPage;

	private long sourceId = 0;

	@Override
	public boolean isCacheEnabled() {
		return true;
	}

	@Override
	public int getPageId() {
		return 3002;
	}

	@Override
	public int getPreActivityTag() {
		// Previous page tag from the intent, or 0 when the extra is missing.
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getIntExtra("preActivityTagName", 0);
		}
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_category_list_layout);
		initViews();
		// initViews runs first, so progressBar, errorPage and categoryView exist before any load
		// result is handled.
		categoryModule = CategoryManager.getInstance();
		categoryModule.load();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		errorPage = (NormalErrorPage) findViewById(R.id.error_page);
		errorPage.setRetryListener(retryListener);

		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setTitle(getString(R.string.home_category_title));
		titleView.setActivity(this);
		titleView.setMainIconMode(false);
		titleView.setTitleTextSize(R.dimen.text_size_first);
		titleView.showDownButton();

		categoryView = (QdTowColumnsCategoryView) findViewById(R.id.category_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleView.refreshDownButton();
		categoryModule.register(dataListener);
	}

	@Override
	protected void onPause() {
		// Unregistering first means results that arrive while paused are not applied to the views.
		categoryModule.unregister(dataListener);
		titleView.updateDownButton();
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// Only this reference is cleared; clearing the field does not touch the manager itself.
		categoryModule = null;
		super.onDestroy();
	}

	final void showContent() {
		categoryView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	private void showError(int errorType) {
		categoryView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(errorType);
	}

	private CategoryModelListener dataListener = new CategoryModelListener() {

		@Override
		public void onLoadError(int errorType) {
			showError(errorType);

		}

		@Override
		public void onLoadSuccess(ArrayList<Map<String, Object>> data) {
			// The data argument is not used. Instead the view gets the manager's lists for -1 and
			// -2, and then the content replaces the progress bar.
			categoryView.setCategories(categoryModule.getCategoryList(-1), categoryModule.getCategoryList(-2));
			showContent();
		}

	};

	private View.OnClickListener retryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Hides the error page and shows progress before asking the manager to load again.
			showLoading();
			categoryModule.load();
		}
	};

	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		categoryView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}
}
