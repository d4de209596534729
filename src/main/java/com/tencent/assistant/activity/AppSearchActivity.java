/*
 * Runs the search screen. The screen has a title bar with an input box, a hot-words panel, a
 * keyword-match dropdown, an app result list, a tabbed content view, a loading spinner and an
 * error page, and the show methods switch which of these panels are visible. A keyword comes from
 * the launching intent or from the listeners built in the constructor. SearchModule runs searches
 * and SearchDataManager loads hot words, and their results come back through the callback methods
 * here, which pick the panel to show. Modules and adapters are registered in onResume and
 * unregistered in onPause, so these callbacks are expected only while the screen is in front.
 * sourceType is set from the intent and tags both searches and result sources.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.SearchMatchAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SearchHotWordsView;
import com.tencent.assistant.component.SearchTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.intent.IntentKeys;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalResListener;
import com.tencent.assistant.module.ListDataModule;
import com.tencent.assistant.module.SearchDataManager;
import com.tencent.assistant.module.SearchModule;
import com.tencent.assistant.module.callback.AppSearchCallback;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import qd.tencent.assistant.component.SearchContentView;

public class AppSearchActivity extends BaseActivity implements ITXRefreshListViewListener, AppSearchCallback {

	/**
	 * Longest keyword taken from an intent; applyIntentKeyword cuts a longer one down to this many
	 * characters.
	 */
	static int maxKeywordLength = 30;
	SearchTitleView titleView;
	SearchHotWordsView hotWordsView;
	private ListView matchListView;
	private TXGetMoreListView resultListView;
	SearchMatchAdapter matchAdapter;
	AppAdapter resultAdapter;
	NormalErrorPage errorPage;
	ProgressBar loadingView;
	SearchDataManager dataManager;
	ListDataModule listDataModule;
	SearchModule searchModule;
	SearchContentView contentView = null;
	int searchOffset = 0;
	/**
	 * Id returned by the last searchModule.search call started from an intent keyword.
	 */
	int searchRequestId = 0;
	/**
	 * Set when a search starts from an intent keyword, and cleared at the start of
	 * onSearchFinished whatever the status.
	 */
	boolean isSearching = false;
	Handler handler = null;
	/**
	 * What onResume posts to the handler after 300 ms while the match list shows; onDestroy
	 * removes any message still pending.
	 */
	final int searchMessageId = 10001;
	/**
	 * Starts at 2007 and changes only in parseFromIntent. It is the page id while the result list
	 * shows, and the adapter source after each successful search.
	 */
	int sourceType = 2007;// 来源渠道的ID
	private String copyWriting;
	private LocalResListener localResListener;
	private TextWatcher textWatcher;
	View.OnClickListener titleClickListener;
	private View.OnClickListener titleActionListener;
	private View.OnClickListener titleBarListener;
	private View.OnClickListener matchItemClickListener;
	private View.OnClickListener hotWordClickListener;
	private View.OnClickListener hotWordItemListener;
	private View.OnClickListener hotWordSearchListener;
	private View.OnClickListener titleClearListener;
	private View.OnKeyListener titleKeyListener;
	String word;
	private View.OnClickListener errorRetryListener;

	/**
	 * Each listener is built here with a reference to this activity, so all of them exist before
	 * initViews hands them to the views.
	 */
	public AppSearchActivity() {
		localResListener = new AppItemViewHolder(this);
		textWatcher = new SelfDownloadListener(this);
		titleClickListener = new TitleClickListener(this);
		titleActionListener = new TitleActionListener(this);
		titleBarListener = new InstallNotifier(this);
		matchItemClickListener = new CheckUpdateCallback(this);
		hotWordClickListener = new HotWordClickListener(this);
		hotWordItemListener = new HotWordItemListener(this);
		hotWordSearchListener = new HotWordSearchListener(this);
		titleClearListener = new TitleClearListener(this);
		titleKeyListener = new TitleKeyListener(this);
		errorRetryListener = new ErrorRetryListener(this);
	}

	@Override
	public int getPageId() {
		// Page id follows what is on screen: 200703 for the match dropdown, sourceType for the
		// result list, otherwise 2007. It reads both list views, so initViews must have run.
		if (matchListView.getVisibility() == View.VISIBLE) {
			return 200703;
		} else if (resultListView.getVisibility() == View.VISIBLE) {
			return sourceType;
		} else {
			return 2007;
		}
	}

	@Override
	public boolean isOptionEnabled() {
		return false;
	}

	@Override
	public String getSearchKeyword() {
		// Returns the input text, or an empty string when the title view, its edit box or its text
		// is missing or empty.
		return titleView != null && titleView.getInputEdit() != null && !TextUtils.isEmpty(titleView.getInputEdit().getText()) ? titleView
				.getInputEdit().getText().toString() : "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_search_layout);
		XLog.i("AppSearchActivity", "AppSearchActivity onCreate action = " + getIntent().getAction());
		// The handler must exist before onResume posts searchMessageId to it.
		handler = new SelfUpdateCallback(this);
		// initModules comes first because initViews builds the result adapter from searchModule's
		// list params and may start a search that needs sourceType.
		initModules();
		initViews();
	}

	private void parseFromIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Bundle b = intent.getExtras();
		if (b == null) {
			return;
		}
		// Kept on the activity, not in a local, so it outlives this call.
		fromPackage = b.getString(IntentKeys.FROM_PACKAGE);

		XLog.i("AppSearchActivity", "fromPackage = " + fromPackage);
		// Any caller other than this app gives 200705, including a missing FROM_PACKAGE, since
		// equals(null) is false. This app with DISABLE_MAIN_ACTIVITY set gives 200704. Otherwise
		// sourceType keeps its current value, which is 2007 on first launch. An intent with no
		// extras returned earlier and changed nothing.
		if (AstApp.getInstance().getPackageName().equals(fromPackage) == false) {
			sourceType = 200705;
		} else {
			boolean isDisableMainActivity = intent.getBooleanExtra(IntentKeys.DISABLE_MAIN_ACTIVITY, false);
			if (isDisableMainActivity == true) {
				sourceType = 200704;
			}
		}

	}

	private void initModules() {
		parseFromIntent(getIntent());
		listDataModule = new ListDataModule();
		// 搜索相关model
		searchModule = new SearchModule();
		dataManager = SearchDataManager.getInstance();
	}

	private void initViews() {
		errorPage = (NormalErrorPage) findViewById(R.id.network_error);
		errorPage.setRetryListener(errorRetryListener);
		loadingView = (ProgressBar) this.findViewById(R.id.loading_view);
		titleView = (SearchTitleView) this.findViewById(R.id.search_bar);
		titleView.addInputWatcher(textWatcher);
		titleView.setInputClickListener(titleClickListener);
		titleView.setSearchIconListener(titleActionListener);
		titleView.setBackListener(titleBarListener);
		titleView.setCancelListener(titleClearListener);
		titleView.setOnKeyListener(titleKeyListener);
		titleView.getInputEdit().setHintTextColor(getResources().getColor(R.color.apk_version_color));
		hotWordsView = (SearchHotWordsView) this.findViewById(R.id.search_hot_view);
		hotWordsView.setHotWordListener(hotWordClickListener);
		hotWordsView.setChangeBatchListener(hotWordItemListener);
		hotWordsView.setVisibility(View.GONE);
		hotWordsView.setLookUpListener(hotWordSearchListener);
		matchListView = (ListView) findViewById(R.id.match_list);
		matchAdapter = new SearchMatchAdapter(this, matchListView, matchItemClickListener);
		matchListView.setAdapter(matchAdapter);
		matchListView.setDivider(null);
		resultListView = (TXGetMoreListView) findViewById(R.id.result_list);
		resultAdapter = new AppAdapter(this, resultListView, searchModule.getAppListParams());
		// Initial source only; onSearchFinished replaces it with sourceType after each successful
		// search.
		resultAdapter.setSource(200701, -100L, "05_");
		resultListView.setDivider((Drawable) null);
		resultListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		resultListView.setRefreshListViewListener(this);
		resultAdapter.setListType(AppAdapter.ListType.LISTTYPENORMAL);
		resultAdapter.setShowIcon(true);
		ImageView imageView = new ImageView(this);
		// Transparent spacer row above the first result, full width (-1) and 7 sp tall.
		imageView.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.getSpValueInt(7.0F)));
		imageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		resultListView.addHeaderView(imageView);
		resultListView.setAdapter(resultAdapter);
		// The spinner stays until a callback picks a panel; with an intent keyword, showMatchList
		// in applyIntentKeyword hides it at once.
		loadingView.setVisibility(View.VISIBLE);
		contentView = (SearchContentView) this.findViewById(R.id.search_content);
		// The content view shares the result adapter with the result list.
		contentView.setAdapter(resultAdapter);
		applyIntentKeyword(getIntent());
	}

	private void applyIntentKeyword(Intent intent) {
		if (intent == null) {
			return;
		}

		String searchKeyword = intent.getStringExtra("com.tencent.assistant.KEYWORD");
		// A keyword made only of spaces fails the trim test and falls to the hot-words branch.
		// Example: a 45-character keyword is cut to its first 30 characters before it is shown and
		// searched.
		if (searchKeyword != null && searchKeyword.length() > 0 && !TextUtils.isEmpty(searchKeyword.trim())) {
			this.hideKeyboard();
			isSearching = true;
			if (searchKeyword.length() > maxKeywordLength) {
				searchKeyword = searchKeyword.substring(0, maxKeywordLength);
			}
			titleView.getInputEdit().setText(searchKeyword);
			// Places the cursor after the last character.
			titleView.getInputEdit().setSelection(searchKeyword.length());
			// Also hides the loading spinner, as showMatchList does on every call.
			showMatchList(View.GONE);
			searchRequestId = searchModule.search(searchKeyword, sourceType);
		} else {
			// With no keyword, the box is emptied and a hint chosen before hot words are
			// requested.
			titleView.getInputEdit().getEditableText().clear();

			copyWriting = intent.getStringExtra("com.tencent.assistant.COPYWREING");
			word = intent.getStringExtra("com.tencent.assistant.WORD");
			// The intent's hint text is used only when both it and the word extra are non-empty;
			// otherwise the fixed must-input hint is shown.
			if (!TextUtils.isEmpty(copyWriting) && !TextUtils.isEmpty(word)) {
				titleView.getInputEdit().setHint(copyWriting);
			} else {
				titleView.getInputEdit().setHint(R.string.must_input_keyword);
			}
			dataManager.loadHotWords();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		listDataModule.register(this);
		dataManager.register(this);
		searchModule.register(this);
		resultAdapter.registerListeners();
		resultAdapter.notifyDataSetChanged();
		matchAdapter.registerListeners();
		contentView.resumeAll();
		matchAdapter.notifyDataSetChanged();
		LocalResManager.getInstance().registerListener(localResListener);
		// Restarts the delayed match message only if the dropdown was showing when the screen came
		// back.
		if (matchListView.getVisibility() == View.VISIBLE) {
			handler.sendEmptyMessageDelayed(searchMessageId, 300);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
		// Mirrors onResume, so no module or adapter callback reaches this activity while it is
		// paused; listDataModule's running work is also cancelled.
		matchAdapter.unregisterListeners();
		resultAdapter.unregisterListeners();
		LocalResManager.getInstance().unregisterListener(localResListener);
		contentView.pauseAll();
		listDataModule.cancel();
		listDataModule.unregister(this);
		searchModule.unregister(this);
		dataManager.unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dataManager is the shared SearchDataManager.getInstance() object; its work is cancelled
		// and released here.
		if (dataManager != null) {
			dataManager.cancel();
			dataManager.release();
		}
		matchAdapter.clearData();
		// Pending match messages are removed before the handler is dropped, so none runs after
		// destroy.
		handler.removeMessages(searchMessageId);
		handler = null;
		contentView.destroyAll();
	}

	// 触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A press or drag that no child view consumed closes the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
			hideKeyboard();
		}
		return super.onTouchEvent(ev);
	}

	// 隐藏软键盘
	public void hideKeyboard() {
		// The box stays focusable but its cursor is hidden.
		titleView.getInputEdit().setFocusable(true);
		titleView.getInputEdit().setCursorVisible(false);
		titleView.getInputEdit().setFocusableInTouchMode(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so nothing is hidden when no view has
		// focus or the input method is inactive.
		if (imm != null && imm.isActive() && getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void startDelayedTask() {
		// Each call makes a new java.util.Timer, which runs SearchDelayedTask once, on the timer's
		// own thread, 300 ms later.
		new Timer().schedule(new SearchDelayedTask(this), 300);
	}

	// 滑动到列表的尾端，加载下一页
	@Override
	public void onScrollStateChanged(TXScrollViewBase.ScrollState scrollState) {
		// Only the from-end state asks for more; whether more exists is set on the list and
		// content view by setLoadMoreEnabled.
		if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState) {
			searchModule.loadNextPage();
			XLog.v("Perrin", "in");
		}
	}

	final void resetSearchState() {
		// Clears the module's search state, then hides the result list and content view.
		searchModule.reset();
		hideResultViews();
	}

	// 显示输入联想列表或者隐藏输入联想列表
	private void showMatchList(int visibility) {
		matchListView.setVisibility(visibility);
		// Every call also hides the loading spinner.
		loadingView.setVisibility(View.GONE);
	}

	// 显示等待的Loading图标
	final void showLoading() {
		hideKeyboard();
		hideResultViews();
		showMatchList(View.GONE);
		hotWordsView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Callers pass 3 for status -800 and 2 for other failures. The module is reset and every other
	 * panel is hidden.
	 */
	private void showError(int errorType) {
		hideKeyboard();
		loadingView.setVisibility(View.GONE);
		searchModule.reset();
		hideResultViews();
		showMatchList(View.GONE);
		hotWordsView.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(errorType);
	}

	// 显示热词窗口region
	private void showHotWords() {
		// Starts the 300 ms delayed task, resets the module and leaves only the hot-words panel
		// visible.
		startDelayedTask();
		loadingView.setVisibility(View.GONE);
		searchModule.reset();
		hideResultViews();
		showMatchList(View.GONE);
		hotWordsView.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);

		reportPageView();
	}

	// 显示相关匹配的窗口region
	private void showMatchResults() {
		loadingView.setVisibility(View.GONE);
		hideResultViews();
		showMatchList(View.VISIBLE);
		hotWordsView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);

		reportPageView();
	}

	// 隐藏app列表和内容列表view
	private void hideResultViews() {
		resultListView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	// 处理内容列表
	private void handleContentList(ArrayList data) {
		// Null or empty content falls back to the plain app result list; any entries show as tabs
		// in the content view.
		if (data == null)
			showResultList();
		else if (data.size() == 0) {
			showResultList();
		} else {
			showContentList(data);
		}
	}

	// 显示内容列表
	private void showContentList(ArrayList data) {
		loadingView.setVisibility(View.GONE);
		resultListView.setVisibility(View.GONE);
		// Tabs are set before the view is shown, then the first tab is selected.
		contentView.setTabs(data);
		contentView.setVisibility(View.VISIBLE);
		showMatchList(View.GONE);
		hotWordsView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);

		contentView.setCurrentIndex(0);

		reportPageView();
	}

	private void showResultList() {
		loadingView.setVisibility(View.GONE);
		resultListView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		showMatchList(View.GONE);
		hotWordsView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);

		// The content view's index is reset to 0 even though the view is hidden here.
		contentView.setCurrentIndex(0);

		reportPageView();
	}

	@Override
	public void onHotWordsLoaded(final ArrayList data, int type, boolean isFromMem) {
		// type 0 is success; with null or empty data, nothing on screen changes. Hot words served
		// from memory hide the change-batch control, while fresh ones show it. Example: type -800
		// gives error page 3, and any other nonzero type gives error page 2.
		if (type == 0) {
			if (data != null && data.size() > 0) {
				showHotWords();
				hotWordsView.bindHotWords(data);
				if (isFromMem) {
					hotWordsView.getChangeBatchView().setVisibility(View.GONE);
				} else {
					hotWordsView.getChangeBatchView().setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (-800 == type) {
				showError(3);
			} else {
				showError(2);
			}
		}
	}

	@Override
	public void onMatchLoaded(final ArrayList appMache, final ArrayList wordMache, int type) {
		if (type == 0) {
			// Empty app and word matches only close the dropdown. Otherwise the adapter gets both
			// lists and the current input text, then the list is sized and shown.
			if (appMache.size() == 0 && wordMache.size() == 0) {
				showMatchList(View.GONE);
			} else {
				matchAdapter.setData(appMache, wordMache, titleView.getInputEdit().getText().toString());

				layoutMatchList();

				showMatchResults();
			}
		} else {
			showError(2);
		}
	}

	private void layoutMatchList() {
		// Dropdown height is the adapter's total height, with 7 dp margins left, top and right,
		// placed below the search bar.
		int margin = ViewUtils.dip2px(this, 7.0F);
		RelativeLayout.LayoutParams matchViewlayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, matchAdapter.getTotalHeight());
		matchViewlayoutParams.setMargins(margin, margin, margin, 0);
		matchViewlayoutParams.addRule(RelativeLayout.BELOW, R.id.search_bar);
		matchListView.setLayoutParams(matchViewlayoutParams);
	}

	@Override
	public void onSearchFinished(int searchId, final int statusCode, boolean isEmpty, int word_correct_type,
			final ArrayList hotWords, boolean hasNext, final List data, AppDetail appDetail,
			final ArrayList content) {
		// Cleared first so it is false after every outcome.
		isSearching = false;
		if (statusCode == 0) {
			// Emptiness is read from the search module's app list, not from the data argument.
			// When there are no apps, the hot-words panel is filled with the returned hot words.
			if (searchModule != null
					&& (searchModule.getAppListParams().getAppList() == null || searchModule.getAppListParams().getAppList().size() == 0)) {
				showHotWords();
				hotWordsView.bindHotWords(hotWords);
				// A correction type other than -1 shows the no-result text with tips hidden. -1
				// shows the no-correct-word text in the refresh text color with tips visible. The
				// change-batch control is hidden either way.
				if (-1 != word_correct_type) {
					hotWordsView.getSearchText().setText(getResources().getString(R.string.search_not_result));
					hotWordsView.getSearchTextTips().setVisibility(View.GONE);
					hotWordsView.getChangeBatchView().setVisibility(View.GONE);
				} else {
					hotWordsView.getSearchText().setTextColor(getResources().getColor(R.color.refresh_bottom_text));
					hotWordsView.getSearchText().setText(getResources().getString(R.string.search_no_correct_word));
					hotWordsView.getSearchTextTips().setVisibility(View.VISIBLE);
					hotWordsView.getChangeBatchView().setVisibility(View.GONE);
				}
				// 确认是没有相关的应用了
				titleView.getInputEdit().setFocusable(true);
				titleView.getInputEdit().setCursorVisible(true);
			} else {
				if (resultAdapter != null) {
					// Results are tagged with the current sourceType before the data is applied.
					resultAdapter.setSource(sourceType, -100L, "05_");

					// Picks the tabbed content view or the app list before the list data is
					// refreshed.
					handleContentList(content);
					if (data != null) {
						resultAdapter.refreshDataWithDetail(isEmpty, data, appDetail);
					}
				}
				// When isEmpty is true, both views scroll back to their start and the keyboard
				// closes.
				if (isEmpty) {
					hideKeyboard();
					resultListView.setSelection(0);
					contentView.setCurrentIndex(0);
				}
				// Load-more follows hasNext both on success and on a failed later page.
				setLoadMoreEnabled(hasNext);
			}
		} else {
			// On failure with isEmpty true, the error page replaces the screen (3 for -800, 2
			// otherwise). With isEmpty false, the current list stays and a toast shows.
			if (isEmpty) {
				if (-800 == statusCode) {
					showError(3);
				} else {
					showError(2);
				}
			} else {
				setLoadMoreEnabled(hasNext);
				Toast.makeText(this, getResources().getString(R.string.is_next_page_error_happen), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void setLoadMoreEnabled(boolean hasNext) {
		resultListView.setHasMoreData(hasNext);
		contentView.setLoadMoreEnabled(hasNext);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		XLog.i("AppSearchActivity", "onNewIntent");
		// A reused activity reads the source and keyword again from the new intent, so a new
		// keyword starts a new search.
		handleIntent(intent);
	}

	protected void handleIntent(Intent intent) {
		parseFromIntent(intent);
		// Parsing runs first so the search started by applyIntentKeyword carries the new
		// sourceType.
		applyIntentKeyword(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When contentView.handleBack() returns false, the key is consumed and the activity
			// stays; true lets the normal back handling run.
			if (!contentView.handleBack()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRetryRequest() {
		// The error page's retry: the typed keyword is searched again, else the hot words asked again.
		if (getSearchKeyword().trim().length() > 0) {
			// Hands the keyword to TitleActionListener.search; that class is also set as the
			// search icon's listener.
			TitleActionListener.search(this, getSearchKeyword());
		} else {
			showLoading();
			dataManager.loadHotWords();
		}
	}

}
