package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenlalio.android.coolmart.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list that both refreshes when its top is pulled down and loads more at its end. With a refresh
 * time key it keeps the time of the last good refresh and shows it in the header.
 */
public class TXRefreshGetMoreListView extends TXRefreshScrollViewBase implements AbsListView.OnScrollListener {

    private static final String PREFS = "tx_refresh_time";

    protected LinearLayout footerLoadingView;
    private boolean hasMoreData = true;
    private boolean loading = false;
    private String refreshTimeKey;

    public TXRefreshGetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXRefreshGetMoreListView(Context context, ScrollMode mode) {
        super(context, mode);
    }

    @Override
    protected View createScrollContentView(Context context) {
        if (scrollMode == ScrollMode.PULL_FROM_END) {
            scrollMode = ScrollMode.BOTH;
        }
        ListView view = new ListView(context);
        headerLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_START);
        view.addHeaderView(headerLoadingView, null, false);
        footerLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
        view.addFooterView(footerLoadingView, null, false);
        view.setOnScrollListener(this);
        resetHeader();
        return view;
    }

    public ListView getListView() {
        return (ListView) contentView;
    }

    @Override
    protected boolean isContentAtStart() {
        ListView list = getListView();
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    public void setRefreshTimeKey(String key) {
        refreshTimeKey = key;
        showRefreshTime();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showRefreshTime() {
        if (TextUtils.isEmpty(refreshTimeKey) || refreshState == RefreshState.REFRESHING) {
            return;
        }
        long time = prefs().getLong(refreshTimeKey, 0);
        if (time > 0) {
            String when = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
            setLoadingText(headerLoadingView, getContext().getString(R.string.tx_list_last_refresh, when), false);
        }
    }

    /**
     * Ends a pull-to-refresh: a good one is remembered under the refresh time key; a failed one
     * shows its text. hasMore sets the footer as onLoadComplete does.
     */
    public void onRefreshComplete(boolean success, boolean hasMore, String failText) {
        if (success && !TextUtils.isEmpty(refreshTimeKey)) {
            prefs().edit().putLong(refreshTimeKey, System.currentTimeMillis()).apply();
        }
        if (!success && !TextUtils.isEmpty(failText)) {
            Toast.makeText(getContext(), failText, Toast.LENGTH_SHORT).show();
        }
        resetHeader();
        showRefreshTime();
        onLoadComplete(hasMore);
    }

    /** Ends a load at the end of the list and says whether still more follows. */
    public void onLoadComplete(boolean hasMore) {
        loading = false;
        hasMoreData = hasMore;
        setLoadingText(footerLoadingView, getContext().getString(
                hasMore ? R.string.tx_list_loading : R.string.tx_list_no_more), hasMore);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!hasMoreData || loading || refreshState == RefreshState.REFRESHING || refreshListViewListener == null) {
            return;
        }
        ListView list = getListView();
        int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        if (rows > 0 && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            refreshListViewListener.onScrollStateChanged(ScrollState.ScrollState_FromEnd);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public void setDivider(Drawable divider) {
        getListView().setDivider(divider);
    }

    public void setSelector(Drawable selector) {
        getListView().setSelector(selector);
    }

    public void setSelection(int position) {
        getListView().setSelection(position);
    }

    public int getFirstVisiblePosition() {
        return getListView().getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return getListView().getLastVisiblePosition();
    }
}
