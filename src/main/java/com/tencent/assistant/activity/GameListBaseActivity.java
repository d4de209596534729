/*
 * Abstract base for game screens that show one list with paging, a loading bar and an error page.
 * onCreate finds the views, then calls the subclass hooks in a fixed order: initTitle,
 * initDataSource, initAdapter, and finally refreshData. onLoadResult turns a result code into one
 * of the three view states or a toast. On a local failure it can step pageIndex back and ask the
 * data source to reload. Subclasses supply the title, data source and adapter, and must call
 * setAdapter themselves.
 */
package com.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.assistant.activity.model.ListDataSource;
import com.tencent.assistant.component.AppListView.ApplistRefreshListener;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.zenlalio.android.coolmart.R;

public abstract class GameListBaseActivity extends BaseActivity implements ApplistRefreshListener, ITXRefreshListViewListener {
    // 页面上的view
    protected SecondNavigationTitleView titleView;
    protected ProgressBar loadingBar;
    protected NormalErrorPage errorPage;
    protected TXGetMoreListView listView;

    // adapter及dataSource
    public BaseAdapter adapter;
    protected ListDataSource dataSource;
    /**
     * Starts at 1. onLoadResult lowers it by one on each local failure that is not -800, until it
     * reaches 0.
     */
    protected int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_list_base_layout);

        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setMainIconMode(false);
        initTitle();

        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setRetryListener(retryClickListener);

        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingBar.setVisibility(View.VISIBLE);

        listView = (TXGetMoreListView) findViewById(R.id.subject_list);
        listView.setDivider((Drawable) null);
        listView.setRefreshListViewListener(this);
        listView.setSelector(getResources().getDrawable(R.drawable.transparent_selector));
        // initDataSource must run first because a subclass adapter can read dataSource, as
        // GameNeweastActivity does through a cast. Both must exist before refreshData, which uses
        // adapter and dataSource.
        initDataSource();
        initAdapter();

        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        titleView.updateDownButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.refreshDownButton();
    }

    protected View.OnClickListener retryClickListener = new ErrorRetryListener(this);

    public abstract void initAdapter();

    public void refreshData() {
        // Loads only when the adapter holds no rows; otherwise the existing rows are kept and the
        // refresh is just closed.
        if (adapter.getCount() <= 0 ) {
            dataSource.loadData();
        }
        listView.onRefreshComplete(dataSource.hasMoreData());
    }

    public abstract void initDataSource();

    @Override
    protected void onRetryRequest() {
        refreshData();
    }

    /**
     * Example of a local failure with code -1: with pageIndex at 1 it drops to 0 and reloadData
     * runs. A second local failure with pageIndex at 0 shows error type 2. Code -800 from local
     * always shows error type 3. A non-local failure keeps the current view and only shows a
     * toast.
     */
    public void onLoadResult(int requestType, int resultCode, boolean isFromLocal) {

        switch (resultCode) {
            case 0:
                showList();

                // A successful load with no rows replaces the list with error type 1.
                if (this.adapter.getCount() == 0) {
                    showError(1);
                }

                listView.onRefreshComplete(dataSource.hasMoreData());
                break;

            default:
                if (isFromLocal) {
                    if (-800 == resultCode) {
                        showError(3);
                    } else {
                        if (pageIndex > 0) {
                            pageIndex--;
                            dataSource.reloadData();
                        } else {
                            showError(2);
                        }
                    }
                } else {
                    listView.onRefreshComplete(dataSource.hasMoreData());
                    showLoadFail();
                }
                break;
        }

    }

    @Override
    public void onScrollStateChanged(ScrollState state) {
        // Unlike GameInfoListActivity, this asks for more data on every scroll-state callback,
        // with no check of the refresh state.
        dataSource.loadMore();
    };

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public void showError(int errorType) {
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(errorType);

    }

    @Override
    public void showList() {
        listView.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFail() {
        Toast.makeText(this, getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
    };


    public abstract void initTitle();

}
