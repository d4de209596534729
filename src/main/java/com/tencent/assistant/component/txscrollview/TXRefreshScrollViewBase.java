package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmart.R;

/**
 * A TX list whose top can be pulled down to refresh: the header row opens as the finger pulls, and
 * once pulled past its height and let go the list is REFRESHING and the listener hears
 * ScrollState_FromStart; the screen ends it with onRefreshComplete.
 */
public abstract class TXRefreshScrollViewBase extends TXScrollViewBase {

    public enum RefreshState {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    protected LinearLayout headerLoadingView;
    protected RefreshState refreshState = RefreshState.RESET;
    private float downY = -1;
    private int pullDistance;
    private final int touchSlop;

    public TXRefreshScrollViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TXRefreshScrollViewBase(Context context, ScrollMode mode) {
        super(context, mode);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshState getRefreshState() {
        return refreshState;
    }

    /** Whether the content shows its first row at its top, so that a pull down means refresh. */
    protected abstract boolean isContentAtStart();

    private boolean canPullFromStart() {
        return (scrollMode == ScrollMode.PULL_FROM_START || scrollMode == ScrollMode.BOTH)
                && headerLoadingView != null && refreshState != RefreshState.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPullFromStart()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return downY >= 0 && event.getY() - downY > touchSlop && isContentAtStart();
            default:
                downY = -1;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPullFromStart() || downY < 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pullDistance = Math.max(0, (int) ((event.getY() - downY) / 2));
                headerLoadingView.setPadding(0, pullDistance, 0, 0);
                refreshState = pullDistance > headerHeight() ? RefreshState.RELEASE_TO_REFRESH
                        : RefreshState.PULL_TO_REFRESH;
                setLoadingText(headerLoadingView, getContext().getString(refreshState == RefreshState.RELEASE_TO_REFRESH
                        ? R.string.tx_list_release_to_refresh : R.string.tx_list_pull_to_refresh), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (refreshState == RefreshState.RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else {
                    resetHeader();
                }
                return true;
            default:
                return true;
        }
    }

    private int headerHeight() {
        int height = headerLoadingView.getHeight();
        return height > 0 ? height : (int) (48 * getResources().getDisplayMetrics().density);
    }

    /** Shows the header as refreshing and asks the listener for fresh data. */
    protected void startRefreshing() {
        refreshState = RefreshState.REFRESHING;
        headerLoadingView.setPadding(0, 0, 0, 0);
        setLoadingText(headerLoadingView, getContext().getString(R.string.tx_list_refreshing), true);
        if (refreshListViewListener != null) {
            refreshListViewListener.onScrollStateChanged(ScrollState.ScrollState_FromStart);
        }
    }

    protected void resetHeader() {
        refreshState = RefreshState.RESET;
        pullDistance = 0;
        if (headerLoadingView != null) {
            headerLoadingView.setPadding(0, 0, 0, 0);
            setLoadingText(headerLoadingView, getContext().getString(R.string.tx_list_pull_to_refresh), false);
        }
    }
}
