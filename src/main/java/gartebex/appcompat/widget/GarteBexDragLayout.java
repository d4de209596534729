/*
 * Hosts a single content view that, in draggable mode, sits just below the layout's bottom edge
 * and is revealed by scrolling the layout itself from minScroll up to the content height. Finger
 * drags, nested scrolls from a scrolling child and OverScroller animations all move it through the
 * clamped scrollTo, which reports progress to a DragListener. When a gesture ends, settle snaps
 * the content fully open or shut, and a fast downward fling calls close instead. computeScroll
 * advances each animation frame by frame.
 */
package gartebex.appcompat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import androidx.core.view.NestedScrollingParent;
import com.miraro.appdata.ViewUtils;

public class GarteBexDragLayout extends LinearLayout implements NestedScrollingParent {
    public GarteBexDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GarteBexDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GarteBexDragLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scroller = new OverScroller(context);
    }

    boolean draggable = true;
    boolean clickable = true;

    boolean closing = false;

    /**
     * Animation length in milliseconds for settle and for smoothScrollBy with computeDuration
     * true; other calls use 80% of it, e.g. 400 gives 320 ms.
     */
    int duration = 400;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    OverScroller scroller;
    float downX;
    float lastY;
    float downY;
    VelocityTracker velocityTracker;
    int minScroll;
    int contentHeight;
    int lastHeight;

    // Snaps to fully shown or fully hidden depending on how far the content was dragged
    private void settle() {
        if (draggable) {
            // The threshold is a third of the range while revealing and two thirds while hiding,
            // so a small push in either direction is enough; with contentHeight 900 the content
            // opens past 300 when scrolling down, but only past 600 otherwise.
            int dest = getScrollY() > (scrollingDown ? (contentHeight - minScroll) : (contentHeight - minScroll) * 2) / 3 ? contentHeight : minScroll;
            scroller.startScroll(getScrollX(), getScrollY(), 0, dest - getScrollY(), duration);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Posts the work so it runs after the current event; it then cancels any running animation and
     * animates back to minScroll from the scroll position at that moment, using the shorter 80%
     * duration.
     */
    public void close() {
        closing = true;
        post(new Runnable() {
            @Override
            public void run() {
                scroller.abortAnimation();
                smoothScrollBy(minScroll - getScrollY(), false);
            }
        });
    }

    /**
     * The start position is read when the posted runnable runs, not when this is called; the
     * frames are then produced by computeScroll.
     */
    public void smoothScrollBy(final int dy, final boolean computeDuration) {
        post(new Runnable() {
            @Override
            public void run() {
                scroller.startScroll(getScrollX(), getScrollY(), 0, dy, computeDuration ? duration : (int) (duration * 0.8f));
                ViewCompat.postInvalidateOnAnimation(GarteBexDragLayout.this);
            }
        });

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame the scroller yields the next position, scrollTo clamps it and notifies the
        // listener, and another frame is requested until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollingDown = false;
        closing = false;
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (draggable) {
            if (content == null) return;
            contentHeight = content.getMeasuredHeight();
            minScroll = 0;
            int contentLeft = getMeasuredWidth() / 2 - content.getMeasuredWidth() / 2;
            // Centred horizontally with its top at the layout's bottom edge, the content is off
            // screen at scroll 0 and fully visible at scroll contentHeight.
            content.layout(contentLeft, getMeasuredHeight(), contentLeft + content.getMeasuredWidth(), getMeasuredHeight() + contentHeight);
            // Shifts the scroll by the change in height so an open panel stays open; on the first
            // layout lastHeight is 0, so scroll 0 with a 900 px content becomes 900 and the panel
            // starts fully shown.
            scrollTo(getScrollX(), getScrollY() - (lastHeight - contentHeight));
            lastHeight = contentHeight;
        } else {
            // Without dragging the content is simply bottom-aligned and centred; this branch has
            // no null check, so a child must have been added.
            int contentLeft = getMeasuredWidth() / 2 - content.getMeasuredWidth() / 2;
            content.layout(contentLeft, getMeasuredHeight() - content.getMeasuredHeight(), contentLeft + content.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // A downward fling faster than 1500 px/s while the panel is partly open closes it;
        // returning false lets the child still fling.
        boolean isInMiddle = getScrollY() > minScroll && getScrollY() < contentHeight;
        if (isInMiddle && velocityY < -1500) {
            close();
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Upward scrolls open the panel before the child scrolls: the whole dy is consumed until
        // the panel would reach full height, and from then on the child receives it as well.
        if (dy > 0) {
            if (getScrollY() + dy < contentHeight) {
                consumed[1] = dy;
            }
            scrollTo(getScrollX(), getScrollY() + dy);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Scroll the child could not use, such as pulling down while it is at its top, moves the
        // panel instead and so closes it.
        scrollTo(getScrollX(), getScrollY() + dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        scroller.abortAnimation();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only a request for exactly the vertical axis is accepted, and none while dragging is
        // off.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL && draggable;
    }

    @Override
    public void onStopNestedScroll(View child) {
        settle();
    }

    /**
     * True when the last scrollTo moved towards contentHeight; settle reads it to pick its
     * threshold.
     */
    boolean scrollingDown;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("GarteBexDragLayout", "onTouchEvent, y = " + (int) event.getY());
        // Events during an animation are swallowed, and the move anchor follows the finger so the
        // next move cannot jump.
        if (draggable && scroller.computeScrollOffset()) {
            downX = 0f;
            lastY = event.getY();
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (draggable) {
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    velocityTracker = VelocityTracker.obtain();
                }
                downX = event.getX();
                lastY = event.getY();
                downY = lastY;

                break;
            case MotionEvent.ACTION_MOVE:
                if (draggable) {
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        // Velocity is in pixels per second; moving the finger up by 30 px gives dy
                        // -30 and raises the scroll by 30, opening the panel further.
                        velocityTracker.computeCurrentVelocity(1000);
                        int dy = (int) (event.getY() - lastY);
                        scrollTo(getScrollX(), getScrollY() - dy);
                        lastY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Rect contentRect = new Rect();
                content.getGlobalVisibleRect(contentRect);
                // A short tap outside the content counts as a click. The distance is measured from
                // downX and downY.
                if (!ViewUtils.isInRect(event.getRawX(), event.getRawY(), contentRect)) {
                    float distance = (float) Math.sqrt(Math.pow((event.getX() - downX), 2) + Math.pow(event.getY() - downY, 2));
                    if (clickable && distance < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        performClick();
                    }
                }

                if (draggable) {
                    if (velocityTracker != null) {
                        // Uses the velocity from the last move event; above 1500 px/s downward the
                        // panel closes, otherwise it snaps by position.
                        if (velocityTracker.getYVelocity() > 1500) {
                            close();
                        } else {
                            settle();
                        }
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                break;
        }
        // Returning false while dragging is off means this view claims no further events of the
        // gesture.
        return draggable;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each added child replaces the previous one as the content, so only the last child added
        // is laid out by onLayout.
        content = child;
        Log.d("dev", "child = " + content);
    }

    private View content;

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, whether from touch, nested scrolling or animation, passes through here and
        // is clamped to minScroll..contentHeight.
        if (y > contentHeight) y = contentHeight;
        if (y < minScroll) y = minScroll;
        // Example: contentHeight 800 and y 200 give 0.25; if contentHeight equals minScroll, as
        // before the first layout, this is 0/0, which yields NaN, so only onProgress fires.
        float fraction = ((y - minScroll) * 1f) / (contentHeight - minScroll);
        Log.d("GarteBexDragLayout", "fraction = " + fraction);
        scrollingDown = y > getScrollY();
        // The callbacks fire on every call, even when y is unchanged, so onCollapsed or onExpanded
        // can repeat.
        if (listener != null) {
            if (fraction == 0f) {
                listener.onCollapsed();
            } else if (fraction == 1f) {
                listener.onExpanded();
            }
            listener.onProgress(y, fraction, scrollingDown);
        }
        super.scrollTo(x, y);
    }


    private DragListener listener;

    public void setOnCloseListener(DragListener listener) {
        this.listener = listener;
    }

    public interface DragListener {
        void onExpanded();

        void onCollapsed();

        void onProgress(int y, float fraction, boolean scrollingDown);
    }
}
