package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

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
 * An app list that loads more at its end; the page holding it shows loading, list or error (ApplistRefreshListener).
 * Given an AppListModel, it asks for the first page (refreshData), shows each page arrived in its AppAdapter (through
 * the scroll listener when there is one) and asks for the next page at the end; the page's refresh listener is told
 * of the model's loading while the page is shown (onResume/onPause).
 */
public class AppListView extends TXGetMoreListView implements AppListModelListener, ITXRefreshListViewListener {
    private AppListModel model;
    private AppListModelListener refreshListener;
    private ViewPageScrollListener scrollListener;
    private AppAdapter adapter;

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page of a list: told to show its loading spinner, the list, an error page (type 1 empty, 2 failed, 3 no network) or a toast for a further page. */
    public interface ApplistRefreshListener {
        void showLoading();

        void showError(int errorType);

        void showList();

        void showLoadFail();
    }

    public void setAppListModel(AppListModel model) {
        this.model = model;
    }

    public void setRefreshListener(AppListModelListener listener) {
        this.refreshListener = listener;
    }

    public void setListDivider(android.graphics.drawable.Drawable divider) {
        setDivider(divider);
    }

    public void setScrollListener(ViewPageScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        this.adapter = adapter instanceof AppAdapter ? (AppAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    public void initView() {
        setRefreshListViewListener(this);
        onResume();
    }

    /** Asks for the first page of the model's list. */
    public void refreshData() {
        if (model != null) {
            model.load();
        }
    }

    public void onResume() {
        if (model != null) {
            model.register(this);
            if (refreshListener != null) {
                model.register(refreshListener);
            }
        }
    }

    public void onPause() {
        if (model != null) {
            model.unregister(this);
            model.unregister(refreshListener);
        }
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoadError(int errorType) {
    }

    @Override
    public void onDataLoaded() {
        ViewInvalidateMessageHandler show = new ViewInvalidateMessageHandler() {
            @Override
            public void handleMessage(ViewInvalidateMessage msg) {
                if (adapter != null) {
                    adapter.refreshData(true, model.getAppList().getAppList());
                }
                onRefreshComplete(model.hasNext());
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
        onRefreshComplete(true);
    }

    @Override
    public void onScrollStateChanged(TXScrollViewBase.ScrollState scrollState) {
        if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd && model != null) {
            model.loadMore();
        }
    }
}
