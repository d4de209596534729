/*
 * Shows a refreshable, paged list of subscription entries chosen by the type and id passed in the
 * intent. onCreate reads the extras before initViews, because the title, the presenter's type and
 * id, and the tracker all depend on them. The presenter loads pages and calls back through the
 * OrderListView methods. Pull-to-refresh, load-more and the loading view's reload all go back to
 * the presenter. A copy of the latest page in subscribeBeans lets the exposure tracker turn
 * visible positions into per-item reports.
 */
package com.zenlalio.android.coolmart.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miraro.appdata.ExposureManager;
import com.miraro.appdata.ExposureTracker;
import com.miraro.appdata.JsonUtils;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.OrderListAdapter;
import com.miraro.appdata.OrderListPresenter;
import com.miraro.appdata.OrderListPresenterImpl;
import com.miraro.appdata.OrderListView;
import com.miraro.appdata.StatisticsReporter;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.SubscribeObservable;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.SubscribeBean;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.LoadingView;
import com.zenlalio.android.coolmart.ui.loadmorerecycler.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, OrderListView {

    private OrderListAdapter adapter;
    private int type;
    private long id;
    private String title;
    private OrderListPresenter presenter;
    private LoadMoreRecyclerView recyclerView;
    private LoadingView loadingView;
    private GToolBar toolBar;
    private ExposureTracker exposureReporter;
    private final List<SubscribeBean> subscribeBeans = new ArrayList<>();

    /**
     * Packs type, id, caller source and title under fixed extra keys that onCreate reads back.
     */
    public static Intent newIntent(Context context, int type, long id, String from, String title) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        return intent;
    }

    private void initViews() {
        toolBar = findViewById(R.id.gtoolbar);
        // A null or empty title falls back to the default order-list title string.
        if (TextUtils.isEmpty(title)) {
            toolBar.setTitle(R.string.my_order_list_default_title);
        } else {
            toolBar.setTitle(title);
        }
        recyclerView = findViewById(R.id.loadmorerecyclerview);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        loadingView = findViewById(R.id.loadingview);
        // status 1 opens the network settings, 2 reloads, 3 closes the page
        loadingView.setLoadingViewCallBack(
                (status) -> {
                    if (status == 2) {
                        // The lambda reads the presenter field when it runs, so the assignment
                        // made later in this method is the one it uses.
                        presenter.refresh();
                    } else if (status == 1) {
                        ResourceUtils.openSettings(this);
                    } else if (status == 3) {
                        finish();
                    }
                });

        adapter = new OrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Adds a 10dp gap between items in the divider colour, converted to pixels for the current
        // screen density.
        recyclerView.setDivider(ResourceUtils.dpToPx(10), R.color.divider_color);

        // 曝光
        exposureReporter =
                ExposureManager.getInstance()
                        .createTracker(this.getString(R.string.my_order_list_default_title),
                                recyclerView.getRecyclerView());
        // The tracker hands visible positions to reportExposure.
        exposureReporter.setOnExposureListener(this::reportExposure);

        // 请求数据
        presenter = new OrderListPresenterImpl(this, type, id);

        // The first load is started only after the adapter, loading view and tracker exist, since
        // the presenter's callbacks use them.
        presenter.start();
    }

    private void reportExposure(List<Integer> exposePosition) {
        Logger2.d("OrderListActivity", "exposePosition:" + exposePosition);
        for (Integer position : exposePosition) {
            // Tracker positions run one ahead of list indexes: position 3 maps to
            // subscribeBeans.get(2). Position 0, or any position past the list's end, is only
            // logged.
            if (subscribeBeans != null && position - 1 >= 0 && position - 1 < subscribeBeans.size()) {
                SubscribeBean subscribeBean = subscribeBeans.get(position - 1);
                Logger2.d("OrderListActivity", "sendReporting subscribeBean: "
                        + subscribeBean);
                if (subscribeBean == null) {
                    continue;
                }
                // The 1-based position is sent as the slot, together with the item's package name
                // and its metadata as JSON.
                StatisticsReporter.reportItemExposure(
                        getPageSource(),
                        getPageName(),
                        "order_list_item",
                        String.valueOf(position),
                        subscribeBean.getPackageName(),
                        JsonUtils.toJson(subscribeBean.getBdMeta()));
            } else {
                Logger2.d("OrderListActivity", "sendReporting mDataList improper");
            }
        }
    }

    @Override
    public void onDataLoaded(List<SubscribeBean> subscribes, boolean isHasNextPage,
            boolean isPageOne) {
        adapter.setData(subscribes);
        adapter.refreshViews();
        recyclerView.setRefreshing(false);
        recyclerView.setHasMore(isHasNextPage);

        // The copy is replaced only for a non-empty page, so a null or empty result keeps the
        // previous entries available for exposure reports.
        if (subscribes != null && subscribes.size() > 0) {
            subscribeBeans.clear();
            subscribeBeans.addAll(subscribes);
        }

        // Exposure tracking resumes only for pages after the first. For example, a second page of
        // 10 items resumes with item 0's metadata, and an empty copy falls back to a plain
        // onResume.
        if (exposureReporter != null && !isPageOne) {
            if (subscribeBeans != null && subscribeBeans.size() > 0) {
                exposureReporter.resumeWithMeta(subscribeBeans.get(0).getBdMeta());
            } else {
                exposureReporter.onResume();
            }
        }
    }

    @Override
    public void showLoadingView() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoadingView() {
        loadingView.hideLoading();
    }

    @Override
    public void showErrorView() {
        loadingView.showError();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        // Missing extras default to type 0 and id 0.
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getLongExtra("id", 0L);
        title = getIntent().getStringExtra("title");
        Logger2.d("OrderListActivity", "mType：" + type + "，mId：" + id + "，mTitle：" + title);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the adapter from the shared SubscribeObservable so the singleton does not go on
        // notifying it after this page is destroyed.
        SubscribeObservable.getInstance().deleteObserver(adapter);
        toolBar.unregisterReceiver();
    }

    @Override
    public String getPageName() {
        // This name is sent with every item exposure reported from this page.
        return "order_list";
    }
}
