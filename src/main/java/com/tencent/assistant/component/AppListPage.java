package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AppListModel;
import com.tencent.assistant.module.callback.AppListModelListener;

/**
 * One app list of a tabbed screen (a ranking, a category in one order): the list, a progress bar while the first page
 * comes, and the error page when it cannot be had (its retry asks again). The model's pages are shown by the adapter;
 * reaching the end of the list asks for the next one. A new page is shown through the scroll listener, so it waits
 * while the screen's pager moves.
 */
public class AppListPage extends RelativeLayout implements AppListModelListener, ITXRefreshListViewListener {
    private final AppListModel model;
    private final TXGetMoreListView listView;
    private final ProgressBar progressBar;
    private final NormalErrorPage errorPage;
    private AppAdapter adapter;
    private ViewPageScrollListener scrollListener;
    private boolean requested = false;

    public AppListPage(Context context, TXScrollViewBase.ScrollMode mode, AppListModel model) {
        super(context);
        this.model = model;
        listView = new TXGetMoreListView(context, mode);
        listView.setRefreshListViewListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(progressBar, center);
        errorPage = new NormalErrorPage(context, null);
        errorPage.setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoading();
                AppListPage.this.model.retry();
            }
        });
        addView(errorPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar.setVisibility(GONE);
        errorPage.setVisibility(GONE);
        model.register(this);
    }

    public void setScrollListener(ViewPageScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setAdapter(AppAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /** Hands the loaded apps to the page's adapter. */
    protected void showApps(java.util.List apps) {
        if (adapter != null) {
            adapter.refreshData(true, apps);
        }
    }

    protected TXGetMoreListView getListContainer() {
        return listView;
    }

    /** A ranking: its rows draw their own rank and lines, the list none. */
    public void setRankMode() {
        listView.setDivider(null);
    }

    /** Asks for the first page the first time the page is shown; later the loaded list stays. */
    public void loadData() {
        if (!requested) {
            requested = true;
            model.load();
        }
    }

    @Override
    public void onLoading() {
        progressBar.setVisibility(VISIBLE);
        errorPage.setVisibility(GONE);
    }

    @Override
    public void onLoadError(int errorType) {
        progressBar.setVisibility(GONE);
        listView.setVisibility(GONE);
        errorPage.setErrorType(errorType);
        errorPage.setVisibility(VISIBLE);
    }

    @Override
    public void onDataLoaded() {
        ViewInvalidateMessageHandler show = new ViewInvalidateMessageHandler() {
            @Override
            public void handleMessage(ViewInvalidateMessage msg) {
                progressBar.setVisibility(GONE);
                errorPage.setVisibility(GONE);
                listView.setVisibility(VISIBLE);
                showApps(model.getAppList().getAppList());
                listView.onRefreshComplete(model.hasNext());
            }
        };
        ViewInvalidateMessage msg = new ViewInvalidateMessage(1, null, show);
        if (scrollListener != null) {
            scrollListener.sendMessage(msg);
        } else {
            show.handleMessage(msg);
        }
    }

    @Override
    public void onLoadFailed() {
        listView.onRefreshComplete(true);
    }

    @Override
    public void onScrollStateChanged(TXScrollViewBase.ScrollState scrollState) {
        if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd) {
            model.loadMore();
        }
    }
}
