package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenlalio.android.coolmart.R;

/**
 * A list that loads more at its end: when the last row (or, in a shown list without rows, the
 * footer) comes into view while more data is announced and no load is running, the footer shows
 * "加载中" and the listener hears ScrollState_FromEnd once; onRefreshComplete or setHasMoreData
 * ends that load and says whether still more follows.
 */
public class TXGetMoreListView extends TXScrollViewBase implements AbsListView.OnScrollListener {

    protected LinearLayout footerLoadingView;
    private boolean hasMoreData = true;
    private boolean loading = false;
    private AbsListView.OnScrollListener onScrollListener;

    public TXGetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXGetMoreListView(Context context, ScrollMode mode) {
        super(context, mode);
    }

    @Override
    protected View createScrollContentView(Context context) {
        return createListView(context);
    }

    protected ListView createListView(Context context) {
        ListView view = new ListView(context);
        if (scrollMode != ScrollMode.NONE) {
            footerLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
            footerLoadingView.setVisibility(View.VISIBLE);
            view.addFooterView(footerLoadingView);
        }
        view.setOnScrollListener(this);
        return view;
    }

    public ListView getListView() {
        return (ListView) contentView;
    }

    /** Ends the running load: the footer then offers more or says the list is complete. */
    public void onRefreshComplete(boolean hasMore) {
        setHasMoreData(hasMore);
    }

    public void setHasMoreData(boolean hasMore) {
        loading = false;
        hasMoreData = hasMore;
        if (footerLoadingView != null) {
            setLoadingText(footerLoadingView, getContext().getString(
                    hasMore ? R.string.tx_list_loading : R.string.tx_list_no_more), hasMore);
        }
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (scrollMode == ScrollMode.NONE || scrollMode == ScrollMode.PULL_FROM_START || !hasMoreData || loading) {
            return;
        }
        ListView list = getListView();
        int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        if ((rows > 0 || isShown()) && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && refreshListViewListener != null) {
            loading = true;
            refreshListViewListener.onScrollStateChanged(ScrollState.ScrollState_FromEnd);
        }
    }

    /** A further scroll listener, told of the list's scrolling besides the load-more check. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return getListView().getAdapter();
    }

    public void setDivider(Drawable divider) {
        getListView().setDivider(divider);
    }

    public void setSelector(Drawable selector) {
        getListView().setSelector(selector);
    }

    public void addHeaderView(View view) {
        getListView().addHeaderView(view);
    }

    public void addFooterView(View view) {
        getListView().addFooterView(view);
    }

    public void setSelection(int position) {
        getListView().setSelection(position);
    }

    public void setSelectionFromTop(int position, int y) {
        getListView().setSelectionFromTop(position, y);
    }

    public int getFirstVisiblePosition() {
        return getListView().getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return getListView().getLastVisiblePosition();
    }

    public int pointToPosition(int x, int y) {
        return getListView().pointToPosition(x, y);
    }

    /** The row view at this index among the rows now shown (0 = the first visible one). */
    public View getVisibleChildAt(int index) {
        return getListView().getChildAt(index);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getListView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getListView().setOnItemLongClickListener(listener);
    }
}
