/*
 * Lists other apps by one author. The first page, its page context and whether more pages exist
 * arrive as intent extras, so the screen opens without a request. Scrolling to the end asks
 * OtherAppsModule for the next page using the stored page context. onAppsLoaded accepts only the
 * reply whose request id matches the latest request, and stores the new context and next-page flag
 * for the following scroll.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.module.OtherAppsModule;
import com.tencent.assistant.module.callback.AuthorOtherAppsCallback;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class AuthorOtherAppsActivity extends BaseActivity implements ITXRefreshListViewListener, AuthorOtherAppsCallback {

	private String packageName;
	private String authorName;
	private ArrayList firstPageData;
	private byte[] pageContext;
	private boolean hasNextPage;

	private OtherAppsModule otherAppsModule;
	private SecondNavigationTitleView titleView;
	private TXGetMoreListView listView;
	private AppAdapter appAdapter;

	/**
	 * Id of the last next-page request; it is 0 before any request.
	 */
	private int pendingRequestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.author_other_apps_layout);
		otherAppsModule = new OtherAppsModule();
		// Extras are read before initViews, which uses the author name, the first page and the
		// has-next flag.
		readIntentExtras();
		initViews();
		// Registered after the views exist, and removed in onDestroy.
		otherAppsModule.register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		appAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		otherAppsModule.unregister(this);
		super.onDestroy();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		packageName = intent.getStringExtra("pkgname");
		authorName = intent.getStringExtra("author_name");
		firstPageData = (ArrayList) intent.getSerializableExtra("first_page_data");
		pageContext = intent.getByteArrayExtra("page_context");
		// Without this extra, load-more stays off and no page is ever requested.
		hasNextPage = intent.getBooleanExtra("has_next", false);
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.title);
		titleView.setActivity(this);
		// The author name fills the title format; a long title is shortened in the middle.
		titleView.setTitleWithEllipsize(String.format(getString(R.string.author_other_title), authorName), TextUtils.TruncateAt.MIDDLE);
		titleView.applyDefaultStyle();

		listView = (TXGetMoreListView) findViewById(R.id.list);
		ImageView header = new ImageView(this);
		header.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.dip2px(AuthorOtherAppsActivity.this, 6.0F)));
		header.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		listView.addHeaderView(header);
		AppListParams params = new AppListParams();
		params.setAppList(firstPageData);
		appAdapter = new AppAdapter(this, listView, params);
		listView.setAdapter(appAdapter);
		// The source is this screen's page id, 200804.
		appAdapter.setSource(getPageId(), -100L, "09_");
		listView.setDivider((Drawable) null);
		listView.setHasMoreData(hasNextPage);
		listView.setRefreshListViewListener(this);
	}

	@Override
	public void onAppsLoaded(int requestId, int callbackType, boolean isEmpty, List data, boolean hasNext,
			byte[] pageContext) {
		// Example: requests 5 and then 6 both go out; when reply 5 arrives, pendingRequestId is
		// already 6, so reply 5 is dropped.
		if (requestId != pendingRequestId) {
			// 更新了请求ID
			// 忽略本次回调事件
			return;
		}
		// An empty reply is ignored entirely, including the has-more flag.
		if (isEmpty == true) {
			return;
		}

		if (callbackType == 0) {
			// On an empty page or a failed callbackType, a toast shows and pageContext and
			// hasNextPage stay unchanged, so the next scroll to the end asks for the same page
			// again.
			if (data == null || data.size() == 0) {
				Toast.makeText(this, getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
			} else {
				this.pageContext = pageContext;
				hasNextPage = hasNext;
				appAdapter.refreshData(false, data);
				appAdapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(this, getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
		}
		// Applied on every accepted reply, using the earlier flag when loading failed.
		listView.setHasMoreData(hasNextPage);
	}

	@Override
	public void onScrollStateChanged(TXScrollViewBase.ScrollState scrollState) {
		// No request goes out unless hasNextPage is set.
		if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState && hasNextPage) {
			pendingRequestId = otherAppsModule.requestNextPage(packageName, pageContext);
		}
	}

	@Override
	public int getPageId() {
		return 200804;
	}

}
