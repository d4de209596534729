/*
 * Shows search results as tabs: the first tab is a load-more list of apps, followed by one web tab
 * for each search action URL. setAdapter must run first, because it builds the list and the tab
 * adapter that setTabs, setTopOffset and setLoadMoreEnabled use. setTabs creates three
 * SearchWebView pages, gives the first ones a URL and a type, and adds them as tabs after the
 * list. Page position p > 0 maps to webViews index p - 1. Web tabs load when first selected, and
 * pauseAll, resumeAll and destroyAll pass lifecycle calls to every created web view.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.TabPageAdapter;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.component.txscrollview.TXTabViewPage;
import com.tencent.assistant.protocol.jce.QBSearchActionUrl;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchContentView extends TXTabViewPage {
	TXGetMoreListView listView;
	private TabPageAdapter tabAdapter;
	public ArrayList webViews;
	private int position = 0;

	public SearchContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webViews = new ArrayList();
	}

	public void setAdapter(AppAdapter adapter) {
		initList(adapter);
	}

	private void initList(AppAdapter adapter) {
		tabAdapter = new TabPageAdapter();
		listView = new TXGetMoreListView(getContext(), TXScrollViewBase.ScrollMode.PULL_FROM_END);
		listView.setDivider((Drawable) null);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The hosting context must be an AppSearchActivity, or this cast throws.
		listView.setRefreshListViewListener((AppSearchActivity) getContext());
		listView.setBackgroundColor(getResources().getColor(R.color.app_bg));
		ImageView stub = new ImageView(getContext());
		// A full-width (-1), transparent header 7sp tall spaces the first row from the top.
		stub.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.getSpValueInt(7.0F)));
		stub.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		listView.addHeaderView(stub);
		listView.setAdapter(adapter);
		setPagerAdapter(tabAdapter);
	}

	/**
	 * Expects at most three URLs, one for each created web view. Only as many web views as URLs
	 * become pages, but the lifecycle methods still reach all three.
	 */
	public void setTabs(ArrayList searchActionUrlList) {
		webViews.clear();
        int i;
		for ( i = 0; i < 3; i++) {
			SearchWebView webView = new SearchWebView(getContext());
			webViews.add(webView);
		}
		// Clearing and then re-adding the list page keeps it at position 0.
		tabAdapter.clear();
		tabAdapter.addPage(getResources().getString(R.string.tab_game_app_title), listView);

        String url;
        int state;
        String title;
		for ( i = 0; i < searchActionUrlList.size(); i++) {
			url = ((QBSearchActionUrl) searchActionUrlList.get(i)).getSearchUrl();
			state =((QBSearchActionUrl) searchActionUrlList.get(i)).getSearchType();
			((SearchWebView) webViews.get(i)).setUrl(url);
			title = getTabTitle(state);
			((SearchWebView) webViews.get(i)).setState(state);
			tabAdapter.addPage(title, (View) webViews.get(i));
		}
		setPagerAdapter(tabAdapter);
	}



	/**
	 * Search types 1, 2 and 3 map to the story, video and news titles; any other type gets the
	 * fixed literal title.
	 */
	private String getTabTitle(int state) {
		String title = "小说";
		switch (state) {
		case 1:
			title = getResources().getString(R.string.tab_story_title);
			break;
		case 2:
			title = getResources().getString(R.string.tab_video_title);
			break;
		case 3:
			title = getResources().getString(R.string.tab_news_title);
			break;
		default:
			title = "小说";
		}
		return title;
	}

	public void setTopOffset(int paddingTop) {
		listView.setPadding(0, paddingTop, 0, 0);
	}

	/**
	 * Position 0 is the app list; position p selects webViews p - 1.
	 */
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		this.position = position;
		if(position>0)
		{
			SearchWebView searchWebView = (SearchWebView) webViews.get(position-1);
			// load the web tab only the first time it is shown
			if(searchWebView.getEnabled())
			{
				searchWebView.startLoading();
				searchWebView.setEnabledState(false);
			}
		}
	}

	public void setLoadMoreEnabled(boolean enabled) {
		listView.setHasMoreData(enabled);
	}

	/**
	 * Returns false when it has handled back by going back in a web tab's history; true means the
	 * caller handles back. A web tab in state 3 never goes back through its history here.
	 */
	public boolean handleBack()	{
		XLog.v("dev_user", "mPosition + 1 is "
				+ position);
		if (position >0) {
			SearchWebView searchWebView = (SearchWebView) webViews.get(position-1);
			if (searchWebView.getWebView().canGoBack()) {
				if(searchWebView.getState() == 3)
					return true;
				searchWebView.getWebView().goBack();
				return false;
			}
		}
		return true;
	}

	public void pauseAll() {
		Iterator tabs = webViews.iterator();
		while (tabs.hasNext()) {
			SearchWebView searchWebView = (SearchWebView) tabs.next();
			searchWebView.pause();
		}
	}

	public void resumeAll() {
		Iterator tabs = webViews.iterator();
		while (tabs.hasNext()) {
			SearchWebView searchWebView = (SearchWebView) tabs.next();
			searchWebView.resume();
		}
	}

	/**
	 * Stops, clears history and destroys each web view; webViews still holds them, so they must
	 * not be used afterwards.
	 */
	public void destroyAll() {
		Iterator tabs = webViews.iterator();
		while (tabs.hasNext()) {
			SearchWebView searchWebView = (SearchWebView) tabs.next();
			searchWebView.getWebView().stopLoading();
			searchWebView.getWebView().clearHistory();
			searchWebView.getWebView().destroy();

		}
	}
}
