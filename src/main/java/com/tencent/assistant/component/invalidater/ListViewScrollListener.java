package com.tencent.assistant.component.invalidater;

import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager's update holder (ViewPageScrollListener) for a list: view updates wait while the list scrolls and are
 * applied in order once it stops.
 */
public class ListViewScrollListener extends ViewPageScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        onPageScrollStateChanged(scrollState != SCROLL_STATE_IDLE ? ViewPager.SCROLL_STATE_DRAGGING : ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
