/*
 * Lists apps that share a tag, paging them in from TagAppsRequester into a TXGetMoreListView.
 * onCreate reads the tag extras, builds the views, registers as listener and asks for the first
 * page. onTagAppsLoaded turns each response into SimpleAppModels, refreshes the adapter and
 * advances startIndex. Reaching the list's end, or pressing retry, requests the page at the
 * current startIndex. setLoadState switches between the loading view, the list and the error page,
 * and onDestroy unregisters the listener.
 */
package qd.tencent.assistant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.Iterator;

import qd.tencent.assistant.callback.TagAppsListener;
import qd.tencent.assistant.engine.TagAppsRequester;

public class ShowSameTagAppsActivity extends BaseActivity implements ITXRefreshListViewListener, TagAppsListener {

    TagAppsRequester tagAppsRequester;
    String tagId;
    String tagName;
    String tagAppId;
    String tagPkgName;
    private SecondNavigationTitleView titleView;
    private TXGetMoreListView listView;
    private AppAdapter appAdapter;
    private LoadingView loadingView;
    private NormalErrorPage errorPage;
    private ArrayList appList;
    /**
     * Requests span startIndex to startIndex + 29, and each success moves startIndex on by 30, so
     * page one covers 0 to 29 and page two starts at 30.
     */
    static int pageSize = 29;
    int startIndex = 0;
    private String slotPrefix = "04_";
    private View.OnClickListener retryClickListener = new ErrorPageRetryListener(this);

    @Override
    public int getPageId() {
        return 200811;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The extras are read before super.onCreate, so the tag fields are set before any other
        // setup runs.
        readIntentExtras();
        super.onCreate(bundle);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        setContentView(R.layout.author_other_apps_layout);
        initViews();
        this.tagAppsRequester = new TagAppsRequester();
        this.tagAppsRequester.register(this);
        // Without both an app id and a package name, the request falls back to 1 and "1".
        // Otherwise tagAppId must parse as an int, because Integer.parseInt throws on anything
        // else.
        if (this.tagAppId == null || this.tagPkgName == null) {
            this.tagAppsRequester.requestTagApps(this.tagId, this.tagName, 1L, "1", this.startIndex, this.startIndex + pageSize);
        } else {
            this.tagAppsRequester.requestTagApps(this.tagId, this.tagName, Integer.parseInt(this.tagAppId), this.tagPkgName, this.startIndex, this.startIndex + pageSize);
        }
        // Shows the loading view until onTagAppsLoaded answers.
        setLoadState(false, false);
    }

    private void initViews() {
        this.titleView = (SecondNavigationTitleView) findViewById(R.id.title);
        this.titleView.setActivity(this);
        this.titleView.setTitle(this.tagName);
        AppListParams appListModel = new AppListParams();
        // appList is still null here; the adapter receives data only through refreshData after a
        // response.
        appListModel.setAppList(this.appList);
        this.listView = (TXGetMoreListView) findViewById(R.id.list);
        this.appAdapter = new AppAdapter(this, this.listView, appListModel);
        this.appAdapter.setSource(getPageId(), 0L, this.slotPrefix);
        this.listView.setAdapter(this.appAdapter);
        this.listView.setDivider((Drawable) null);
        this.listView.setRefreshListViewListener(this);
        this.listView.setSelector(getResources().getDrawable(R.drawable.transparent_selector));
        this.loadingView = (LoadingView) findViewById(R.id.loading_view);
        this.errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        this.errorPage.setRetryListener(this.retryClickListener);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.tagId = intent.getStringExtra("tag_id");
        this.tagName = intent.getStringExtra("tag_name");
        this.tagAppId = intent.getStringExtra("tag_app_id");
        this.tagPkgName = intent.getStringExtra("tag_pkg_name");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the activity comes back to the front.
        this.appAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        this.tagAppsRequester.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTagAppsLoaded(int i, int errorCode, GetAppFromTagResponse getAppFromTagResponse) {
        // Failures map to error-page types: 1 for a successful but empty response, 3 for code -800
        // and 2 for any other code.
        if (errorCode == 0) {
            if (getAppFromTagResponse.appList != null && getAppFromTagResponse.appList.size() != 0) {
                setLoadState(true, true);
                if (getAppFromTagResponse.appList.size() > 0) {
                    // Each response builds a fresh list holding only this page's apps, and that
                    // list is handed to refreshData.
                    this.appList = new ArrayList();
                    Iterator it = getAppFromTagResponse.appList.iterator();
                    while (it.hasNext()) {
                        CardItem cardItem = (CardItem) it.next();
                        SimpleAppModel simpleAppModel = new SimpleAppModel();
                        simpleAppModel.appId = cardItem.appInfo.appId;
                        simpleAppModel.appName = cardItem.appInfo.appName;
                        simpleAppModel.iconUrl = cardItem.appInfo.iconUrl;
                        simpleAppModel.fileSize = cardItem.appInfo.fileSize;
                        simpleAppModel.downloadCount = cardItem.appInfo.stat.downloadCount;
                        simpleAppModel.downloadUrl = cardItem.appInfo.downloadUrl;
                        simpleAppModel.versionName = cardItem.appInfo.versionName;
                        simpleAppModel.apkMd5 = cardItem.appInfo.apkMd5;
                        simpleAppModel.packageName = cardItem.appInfo.packageName;
                        simpleAppModel.versionCode = cardItem.appInfo.versionCode;
                        simpleAppModel.apkId = cardItem.appInfo.apkId;
                        simpleAppModel.categoryId = cardItem.appInfo.categoryId;
                        simpleAppModel.cardType = SimpleAppModel.CARD_TYPE.NORMAL;
                        simpleAppModel.recommendReason = cardItem.recommendReason;
                        // recommendId stays null when the card has none, rather than becoming an
                        // empty array.
                        simpleAppModel.recommendId = cardItem.recommendId == null ? null : cardItem.recommendId.getBytes();
                        this.appList.add(simpleAppModel);
                    }
                }
                this.appAdapter.refreshData(false, this.appList);
                this.appAdapter.notifyDataSetChanged();
                // With startIndex 0 and pageSize 29, a total of 30 or fewer ends paging, while 31
                // or more keeps more data flagged.
                if (getAppFromTagResponse.totalResult <= this.startIndex + pageSize + 1) {
                    this.listView.setHasMoreData(false);
                } else {
                    this.listView.setHasMoreData(true);
                }
                // Advanced only after a non-empty success, so a page that failed is requested
                // again by retry.
                this.startIndex += pageSize + 1;
            } else {
                this.errorPage.setErrorType(1);
                setLoadState(true, false);
            }
        } else if (errorCode == -800) {
            this.errorPage.setErrorType(3);
            setLoadState(true, false);
        } else {
            this.errorPage.setErrorType(2);
            setLoadState(true, false);
        }
    }

    @Override
    public void onScrollStateChanged(TXScrollViewBase.ScrollState scrollState) {
        // Only reaching the end of the list triggers a load, using the same argument rule as
        // onCreate.
        if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState) {
            if (this.tagAppId == null || this.tagPkgName == null) {
                this.tagAppsRequester.requestTagApps(this.tagId, this.tagName, 1L, "1", this.startIndex, this.startIndex + pageSize);
            } else {
                this.tagAppsRequester.requestTagApps(this.tagId, this.tagName, Integer.parseInt(this.tagAppId), this.tagPkgName, this.startIndex, this.startIndex + pageSize);
            }
        }
    }

    /**
     * loaded = false shows loading. loaded = true shows the list when hasData is true, otherwise the error page.
     */
    private void setLoadState(boolean loaded, boolean hasData) {
        // The loading view becomes INVISIBLE rather than GONE, and the list and error page swap
        // visibility according to hasData.
        if (loaded) {
            this.loadingView.setVisibility(View.INVISIBLE);
            if (hasData) {
                this.listView.setVisibility(View.VISIBLE);
                this.errorPage.setVisibility(View.INVISIBLE);
                return;
            } else {
                this.listView.setVisibility(View.INVISIBLE);
                this.errorPage.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.loadingView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.INVISIBLE);
        this.errorPage.setVisibility(View.INVISIBLE);
    }

    /** The error page's retry: loading again, the page that failed asked again. */
    void retry() {
        setLoadState(false, false);
        // Reuses the end-of-scroll path, so the request uses the current startIndex, which a
        // failed load never advanced.
        onScrollStateChanged(TXScrollViewBase.ScrollState.ScrollState_FromEnd);
    }
}
