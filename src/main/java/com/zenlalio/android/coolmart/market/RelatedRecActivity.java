/*
 * Shows a paged list of apps related to the package name passed in the launching intent. Pages are
 * fetched through the presenter and shown by the adapter inside a load-more recycler. The
 * presenter answers through the view callbacks, which read the shared page counter to decide
 * between the full-screen loading view (page 1) and the list footer (later pages). Refresh resets
 * the counter, load-more advances it, and each successful load adopts the page the presenter
 * reports. Fresh, non-empty pages are also sent for exposure reporting.
 */
package com.zenlalio.android.coolmart.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.ClickUtils;
import com.miraro.appdata.ExposureHelper;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.RelatedRecAdapter;
import com.miraro.appdata.RelatedRecPresenter;
import com.miraro.appdata.RelatedRecView;
import com.zenlalio.android.coolmart.base.MvpActivity;
import com.zenlalio.android.coolmart.beans.AppReportBean;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;
import com.zenlalio.android.coolmart.utils.YYBReportUtils;

import java.util.ArrayList;
import java.util.List;

public class RelatedRecActivity extends MvpActivity<RelatedRecView, RelatedRecPresenter> implements RelatedRecView, LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, LoadingView.LoadingViewCallBack {
    private final String TAG = "RelatedRecActivity";
    private RelatedRecAdapter adapter;
    /**
     * Holds every page loaded so far and is handed whole to the adapter after each load; it is
     * cleared only when page 1 arrives.
     */
    private final List<AppBeanNew> appList;
    private CardView cardView;
    private LoadingView loadingView;
    private String packageName;
    /**
     * 1-based page counter; the value 1 routes load states to the loading view instead of the
     * footer.
     */
    private int page;
    private LoadMoreRecyclerView recyclerView;
    private GToolBar toolBar;

    public RelatedRecActivity() {
        this.packageName = "";
        this.page = 1;
        this.appList = new ArrayList<>();
    }

    /**
     * onCreate closes the page without loading anything if the package name extra is null or
     * empty.
     */
    public static void start(Context context, String appPackageName, String from) {
        Intent intent = new Intent(context, RelatedRecActivity.class);
        intent.putExtra("packageName", appPackageName);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    private void initView() {
        GToolBar gToolBar = (GToolBar) findViewById(R.id.related_rec_toolbar);
        this.toolBar = gToolBar;
        gToolBar.setTitle(R.string.order_brief_collapse);
        LoadingView loadingView = (LoadingView) findViewById(R.id.related_rec_error_view);
        loadingView.setErrorContent(R.string.related_rec_empty_title, R.string.related_rec_empty_hint);
        loadingView.setLoadingViewCallBack(state -> onViewClick(state));
        LoadingView loadingView2 = (LoadingView) findViewById(R.id.related_rec_loading_view);
        this.loadingView = loadingView2;
        loadingView2.setLoadedParentBackground(R.color.page_background_white);
        this.loadingView.setLoadingViewBackground(R.color.page_background_white);
        this.recyclerView = (LoadMoreRecyclerView) findViewById(R.id.related_rec_list);
        this.cardView = (CardView) findViewById(R.id.related_rec_card);
        RelatedRecAdapter relatedRecAdapter = new RelatedRecAdapter(this, getPageName(), getPageSource(), this.packageName);
        this.adapter = relatedRecAdapter;
        this.recyclerView.setAdapter(relatedRecAdapter);
        this.recyclerView.setOnLoadMoreListener(this);
        this.recyclerView.setOnRefreshListener(this);
        this.recyclerView.setEnabled(false);
        this.recyclerView.setFooterBackground(R.color.page_background_white);
        // Exposure tracking watches the adapter's own data list on the inner recycler.
        this.loadingView.bindExposureListener(ExposureHelper.createListener(this.recyclerView.getRecyclerView(), this.adapter.dataList, 7));
        // Retries from the main loading view reach onRetry.
        this.loadingView.setLoadingViewCallBack(this);
        this.loadingView.showLoading();
        // The first request uses page 1 as set in the constructor.
        this.presenter.loadData(this.packageName, this.page);
    }

    private static void onViewClick(int state) {
    }

    /**
     * Only apps with non-empty extra parameters become report beans, but the report call is made
     * even if none qualify.
     */
    private void reportExposure(List<AppBeanNew> list) {
        List<AppReportBean> arrayList = new ArrayList<>();
        for (AppBeanNew appBeanNew : list) {
            String extParams = appBeanNew.getExParamters();
            if (!TextUtils.isEmpty(extParams)) {
                arrayList.add(YYBReportUtils.getAppReportBean(appBeanNew.getPackageName(), String.valueOf(appBeanNew.getVersionCode()), extParams));
            }
        }
        YYBReportUtils.reportV2Exposure(arrayList);
    }

    @Override
    public RelatedRecPresenter createPresenter() {
        return new RelatedRecPresenter(this);
    }

    @Override
    public String getPageSource() {
        return "external_sug";
    }

    @Override
    public void onRefresh() {
        // Resetting page before the request makes the result handlers treat the response as the
        // first page, so the old list is cleared.
        this.page = 1;
        this.presenter.loadData(this.packageName, 1);
    }

    @Override
    public void onRetry(int state) {
        // Only state 2 starts a retry, and rapid repeated taps are ignored.
        if (state != 2 || ClickUtils.isFastClick()) {
            return;
        }
        this.loadingView.reset();
        this.loadingView.showLoading();
        // Without a network the request is skipped and the no-network error is shown at once.
        if (ResourceUtils.isNetworkAvailable()) {
            this.presenter.loadData(this.packageName, this.page);
        } else {
            this.loadingView.showError(LoadingView.ERROR_NO_NETWORK);
        }
    }

    @Override
    public void onLoadFinished() {
        if (this.page == 1) {
            this.loadingView.hideLoading();
            this.loadingView.showContent();
        }
        this.recyclerView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request, so after page 1 this asks for page 2; if that
        // page fails, showError turns off further loading and the counter stays at 2.
        int nextPage = this.page + 1;
        this.page = nextPage;
        this.presenter.loadData(this.packageName, nextPage);
    }

    @Override
    public void showNoData() {
        // On later pages an empty result only ends the footer and keeps the list visible.
        if (this.page == 1) {
            this.loadingView.showEmpty();
            this.cardView.setVisibility(View.GONE);
        }
        this.recyclerView.setHasMore(false);
        this.recyclerView.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        if (this.page == 1) {
            this.loadingView.showLoading();
        }
    }

    @Override
    public void showError(int code, String message) {
        Logger2.e("RelatedRecActivity", "showError:code:" + code + " msg:" + message);
        // A later page only ends the load-more footer and keeps the list. On page 1, no network goes
        // to the error view with the same code, 1007 shows the empty view, and any other code shows
        // the failed state.
        if (this.page != 1) {
            this.recyclerView.setRefreshing(false);
            this.recyclerView.setHasMore(false);
        } else if (code != LoadingView.ERROR_NO_NETWORK) {
            if (code != 1007) {
                this.loadingView.showError();
            } else {
                this.loadingView.showEmpty();
            }
        } else {
            this.loadingView.showError(LoadingView.ERROR_NO_NETWORK);
        }
    }

    @Override
    public void loadDataSuccess(List<AppBeanNew> list, boolean hasMore, boolean isCache, int loadedPage) {
        Logger2.i("RelatedRecActivity", "loadDataSuccess list size:" + list.size() + " hasMore:" + hasMore + " isCache:" + isCache);
        // The page the presenter reports replaces the local counter, so a reply for page 1 clears
        // the list below.
        this.page = loadedPage;
        // A cached result keeps the presenter's hasMore, while a fresh one also needs items:
        // fresh, hasMore true, 0 items gives no more loading.
        this.recyclerView.setHasMore(hasMore);
        if (this.page == 1) {
            this.appList.clear();
        }
        if (!isCache) {
            boolean canLoadMore = false;
            if (list.size() != 0 && hasMore) {
                canLoadMore = true;
            }
            this.recyclerView.setHasMore(canLoadMore);
        }
        this.appList.addAll(list);
        this.adapter.setData(this.appList);
        // Cached and empty pages are not reported for exposure.
        if (isCache || list.size() <= 0) {
            return;
        }
        reportExposure(list);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_related_rec);
        // A missing package name finishes the page before initView runs, so the presenter never
        // loads.
        this.packageName = getIntent().getStringExtra("packageName");
        if (TextUtils.isEmpty(this.packageName)) {
            finishPage(false);
        } else {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the early finish in onCreate, where initView never set the toolbar
        // or adapter.
        GToolBar gToolBar = this.toolBar;
        if (gToolBar != null) {
            gToolBar.unregisterReceiver();
        }
        RelatedRecAdapter relatedRecAdapter = this.adapter;
        if (relatedRecAdapter != null) {
            relatedRecAdapter.release();
        }
    }
}
