package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The detail screen's pager inside its vertical scroll view. Unless given a fixed height it is as tall as its
 * current page: the detail tab's content on page 0, else the tallest other page. It does not take a swipe while the
 * scroll view drags vertically (scroll handler) or a page's own horizontal strip drags (touch handler).
 */
public class AppdetailViewPager extends ViewPager {
    private View tabContentView;
    private boolean parentDragging = false;
    private boolean childDragging = false;

    private final ScrollHandler scrollHandler = new ScrollHandler() {
        @Override
        public void onParentDragging(boolean dragging) {
            parentDragging = dragging;
        }
    };

    private final TouchHandler touchHandler = new TouchHandler() {
        @Override
        public void onChildDragging(boolean dragging) {
            childDragging = dragging;
        }
    };

    public AppdetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHandler getScrollHandler() {
        return this.scrollHandler;
    }

    public TouchHandler getTouchHandler() {
        return this.touchHandler;
    }

    public void setTabContentView(View view) {
        this.tabContentView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.parentDragging || this.childDragging) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the first pass makes the pages the adapter gives
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(width, unspecified);
            boolean isTab = isTabPage(child);
            if (getCurrentItem() == 0 && isTab) {
                height = child.getMeasuredHeight();
                break;
            }
            if (!isTab) {
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private boolean isTabPage(View child) {
        for (View v = this.tabContentView; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == child) {
                return true;
            }
        }
        return false;
    }

    /** Told by the scroll view holding the pager when it starts or stops dragging vertically. */
    public interface ScrollHandler {
        void onParentDragging(boolean dragging);
    }

    /** Told by a page's horizontal strip when it starts or stops dragging. */
    public interface TouchHandler {
        void onChildDragging(boolean dragging);
    }
}
