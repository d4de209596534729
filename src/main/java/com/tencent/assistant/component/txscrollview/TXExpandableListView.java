package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * A TX list of groups and their rows. It asks its listener for more (ScrollState_FromEnd) once each
 * time its last row comes into view with a row count it has not asked for yet, and its top can be
 * pulled to refresh when the scroll mode allows it.
 */
public class TXExpandableListView extends TXRefreshScrollViewBase implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener onScrollListener;
    private int askedAtCount = -1;

    public TXExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXExpandableListView(Context context, ScrollMode mode) {
        super(context, mode);
    }

    @Override
    protected View createScrollContentView(Context context) {
        ExpandableListView view = new ExpandableListView(context);
        if (scrollMode == ScrollMode.PULL_FROM_START || scrollMode == ScrollMode.BOTH) {
            headerLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_START);
            view.addHeaderView(headerLoadingView, null, false);
            resetHeader();
        }
        view.setOnScrollListener(this);
        return view;
    }

    public ExpandableListView getListView() {
        return (ExpandableListView) contentView;
    }

    @Override
    protected boolean isContentAtStart() {
        ExpandableListView list = getListView();
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    /** Ends a pull-to-refresh. */
    public void onRefreshComplete() {
        resetHeader();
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
        if (scrollMode == ScrollMode.NONE || scrollMode == ScrollMode.PULL_FROM_START || refreshListViewListener == null) {
            return;
        }
        if (totalItemCount > getListView().getHeaderViewsCount() && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != askedAtCount) {
            askedAtCount = totalItemCount;
            refreshListViewListener.onScrollStateChanged(ScrollState.ScrollState_FromEnd);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        askedAtCount = -1;
        getListView().setAdapter(adapter);
    }

    public boolean expandGroup(int groupPosition) {
        return getListView().expandGroup(groupPosition);
    }

    public void setOnGroupExpandListener(ExpandableListView.OnGroupExpandListener listener) {
        getListView().setOnGroupExpandListener(listener);
    }

    public void setOnGroupCollapseListener(ExpandableListView.OnGroupCollapseListener listener) {
        getListView().setOnGroupCollapseListener(listener);
    }

    public void setGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        getListView().setOnGroupClickListener(listener);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        if (contentView == null) {
            // LinearLayout's own constructor sets its divider before the list exists
            super.setDividerDrawable(divider);
            return;
        }
        getListView().setDivider(divider);
    }

    public void setChildDivider(Drawable divider) {
        getListView().setChildDivider(divider);
    }

    public void setSelectorResource(int resId) {
        getListView().setSelector(resId);
    }

    public void setGroupIndicatorDrawable(Drawable indicator) {
        getListView().setGroupIndicator(indicator);
    }

    public void setSelectionFromTop(int position, int y) {
        getListView().setSelectionFromTop(position, y);
    }

    /** The flat list position at this point, or -1 (AdapterView.INVALID_POSITION). */
    public int pointToPosition(int x, int y) {
        return getListView().pointToPosition(x, y);
    }

    /** The packed group/child position of a flat list position. */
    public long getExpandableListPosition(int flatListPosition) {
        return getListView().getExpandableListPosition(flatListPosition);
    }

    public int getFirstVisiblePosition() {
        return getListView().getFirstVisiblePosition();
    }

    /** The row view at this index among the rows now shown (0 = the first visible one). */
    public View getVisibleChildAt(int index) {
        return getListView().getChildAt(index);
    }
}
