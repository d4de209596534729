/*
 * Displays the item list of one special topic, identified by the "title" and "id" intent extras,
 * and reports which items the user sees. A presenter loads the data and calls back into this
 * activity's LoadDataView methods. Each successful load refills the adapter and a local copy,
 * specialDetailBeans, which the exposure tracker's callback reads to report each visible item.
 * Pull-to-refresh and the loading view's retry both call load(), while reaching the end of the
 * list calls loadMore().
 */
package com.zenlalio.android.coolmart.special;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miraro.appdata.StatisticsReporter;
import com.miraro.appdata.ExposureManager;
import com.miraro.appdata.ExposureTracker;
import com.miraro.appdata.LoadDataPresenter;
import com.miraro.appdata.LoadDataView;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.SpecialDetailAdapter;
import com.miraro.appdata.SpecialDetailPresenter;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.beans.special.SpecialDetailBean;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
专题详情页

 */
public class SpecialDetailActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, LoadDataView {
    private SpecialDetailAdapter adapter;
    private GToolBar toolBar;
    private LoadMoreRecyclerView loadMoreRecyclerView;
    private String title;
    private String id;
    private LoadDataPresenter presenter;
    private ExposureTracker reporter;
    private LoadingView loadingView;

    /**
     * Holds the last list delivered to onLoadSuccess so exposure indexes can be mapped back to
     * beans; it is final and is never replaced, only cleared and refilled.
     */
    private final List<SpecialDetailBean> specialDetailBeans = new ArrayList<>();

    /**
     * 初始化Views
     */
    private void initViews() {
        toolBar = findViewById(R.id.toobar_special);
        toolBar.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.special) : title);

        loadMoreRecyclerView = findViewById(R.id.loadmore_special);
        loadingView = findViewById(R.id.lv_loading_special);
        // The loading view reports an int action code, which onLoadingAction maps to retry,
        // network settings or closing the page.
        loadingView.setLoadingViewCallBack(state -> onLoadingAction(state));

        View footerView = LayoutInflater.from(this).inflate(R.layout.loadmore_recyclerview_footer, null);
        loadMoreRecyclerView.addFooterView(footerView);
        loadMoreRecyclerView.setOnLoadMoreListener(this);
        loadMoreRecyclerView.setOnRefreshListener(this);
        adapter = new SpecialDetailAdapter(this, TextUtils.isEmpty(title) ? getResources().getString(R.string.special) : title);
        loadMoreRecyclerView.setAdapter(adapter);

        // The presenter is created with this activity as its view, and load() is called right
        // away, so results arrive through onLoadSuccess or showError/showEmpty.
        presenter = new SpecialDetailPresenter<>(this, id);
        presenter.load();

        // The tracker key joins the page name with the title, so the title "Games" gives
        // "specialListGames", and a missing title gives "specialListnull".
        reporter = ExposureManager.getInstance().createTracker("specialList" + title, loadMoreRecyclerView.getRecyclerView());
        reporter.setOnExposureListener(indexs -> sendReporting(indexs));
    }

    private void onLoadingAction(int action) {
        // Codes other than 1, 2 and 3 fall through and do nothing.
        switch (action) {
            // retry loading
            case 2:
                presenter.load();
                break;
            // open network settings
            case 1:
                ResourceUtils.openNetworkSettings(SpecialDetailActivity.this);
                break;
            // close this page
            case 3:
                finish();
                break;
        }
    }

    /**
     * 圈选上报
     */
    private void sendReporting(List<Integer> indexs) {
        // Each reported index is shifted down by one before lookup, so index 1 maps to the first
        // bean, while index 0 or any index past the list end is only logged.
        for (Integer index : indexs) {
            if (specialDetailBeans != null && index - 1 >= 0 && index - 1 < specialDetailBeans.size()) {
                SpecialDetailBean specialDetailBean = specialDetailBeans.get(index - 1);
                Logger2.d("SpecialDetailActivity", "sendReporting specialDetailBean: " + specialDetailBean);
                if (specialDetailBean == null) {
                    continue;
                }
                // These stay null when the bean has no app, and the report is still sent with null
                // package and meta.
                String pkgName = null;
                String bdMeta = null;
                if (specialDetailBean.getApp() != null) {
                    AppBeanNew appBeanNew = specialDetailBean.getApp();
                    pkgName = appBeanNew.getPackageName();
                    bdMeta = appBeanNew.getBdMetaToString();
                }

                // The title is URL-encoded, and the index is sent both alone and with a suffix, so
                // index 3 sends "3" and "3_1".
                StatisticsReporter.reportExposure("item", getPageSource(), getPageName(), specialDetailBean.getWidgetName(),
                        specialDetailBean.getLocationIndex(), pkgName, bdMeta, ResourceUtils.urlEncode(title),
                        String.valueOf(specialDetailBean.getJumpType()), specialDetailBean.getJumpData(), String.valueOf(index),
                        index + "_1");
            } else {
                Logger2.d("SpecialDetailActivity", "sendReporting dataList improper");
            }
        }
    }

    @Override
    public void showError(int errType) {
        loadingView.showError(errType);
    }

    @Override
    public void showEmpty() {
        loadingView.showEmpty();
    }

    @Override
    public void onLoadSuccess(List<SpecialDetailBean> list, boolean hasMore, boolean isPullToRefresh) {
        Logger2.d("SpecialDetailActivity", "onSuccess list：" + list);
        adapter.setData(list);
        loadMoreRecyclerView.setRefreshing(false);
        loadMoreRecyclerView.setHasMore(hasMore);
        // The copy is cleared before refilling, so it mirrors only the latest list; a null or
        // empty list leaves it empty.
        specialDetailBeans.clear();
        if (list != null && list.size() > 0) {
            specialDetailBeans.addAll(list);
        }
        // If the first bean carries an app, the tracker resumes with that app's meta; otherwise it
        // resumes without meta.
        if (specialDetailBeans != null && specialDetailBeans.size() > 0 && specialDetailBeans.get(0).getApp() != null) {
            reporter.resumeWithMeta(specialDetailBeans.get(0).getApp().getBdMeta());
        } else {
            reporter.onResume();
        }
    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingView.hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);

        // Both extras are read before initViews, which uses them for the toolbar title, the
        // adapter, the presenter and the tracker key.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");

        initViews();
    }

    @Override
    public String getPageName() {
        return "specialList";
    }

    @Override
    public void onRefresh() {
        presenter.load();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toolbar's receiver is unregistered and the adapter released so neither outlives the
        // activity.
        toolBar.unregisterReceiver();
        adapter.release();
    }
}
