/*
 * Overrides touch interception so the list starts its own scroll only when a drag runs along an
 * axis its layout manager can scroll, and otherwise leaves the gesture to its children. Down
 * events record the tracked pointer and its rounded start point. Move events compare the offset
 * from that point with mTouchSlop, and mTouchSlop follows the slop chosen through
 * setScrollingTouchSlop.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 拦截Touch事件时判断滑动方向，以防止RecyclerView横向移动时纵向移动也会同时触发
 */
public class BetterRecyclerView extends RecyclerView {
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Id of the pointer whose movement is measured; -1 until the first down event.
     */
    private int mScrollPointerId = -1;

    /**
     * Distance in pixels a pointer must travel from the start point before a scroll may begin.
     */
    private int mTouchSlop;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Mirrors the parent's slop choice so the local check uses the same threshold; any other
        // constant leaves mTouchSlop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean interceptEvent = false;
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, so 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);

                interceptEvent = super.onInterceptTouchEvent(e);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                // A new finger replaces the tracked pointer and resets the start point, so later
                // offsets are measured from where that finger touched down.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);

                interceptEvent = super.onInterceptTouchEvent(e);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // If the tracked pointer is not in this event, the method returns false without
                // asking the parent class.
                if (index >= 0) {
                    final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                    final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                    // Before dragging starts, the parent is consulted only once the offset
                    // qualifies; once dragging, it is always consulted so the scroll continues.
                    if (getScrollState() != SCROLL_STATE_DRAGGING) {
                        final int dx = x - mInitialTouchX;
                        final int dy = y - mInitialTouchY;
                        boolean startScroll = false;

                        //在水平和垂直坐标中添加额外的条件，以便可以水平和垂直滚动
                        boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                        boolean canScrollVertical = getLayoutManager().canScrollVertically();

                        // With slop 8 and a horizontal-only layout, dx 20 and dy 30 fail here
                        // because |dx| < |dy| and vertical scrolling is off, and the next check
                        // fails too, so the mostly vertical move is not intercepted. When both
                        // axes scroll, passing the slop on either axis is enough.
                        if (canScrollHorizontal && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
                            startScroll = true;
                        }
                        if (canScrollVertical && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
                            startScroll = true;
                        }
                        if (startScroll) {
                            interceptEvent = super.onInterceptTouchEvent(e);
                        }
                    } else {
                        interceptEvent = super.onInterceptTouchEvent(e);
                    }
                }
            }
            break;
            default:
                interceptEvent = super.onInterceptTouchEvent(e);
                break;
        }
        return interceptEvent;
    }
}
