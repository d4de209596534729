/*
 * Slides a single content child up from below this layout's bottom edge by scrolling the layout
 * itself, like a bottom sheet. The scroll position runs from minScrollY (0) to contentHeight.
 * scrollTo clamps it to that range and turns it into a fraction that drives the Open/Close status
 * and the listener. Movement comes from nested scrolls of a scrolling child, finger drags in
 * onTouchEvent and OverScroller animations stepped by computeScroll, and all of them end in
 * scrollTo. When a gesture ends, settle or close animates the sheet to fully open or fully closed.
 */
package gartebex.appcompat.widget;

import android.annotation.SuppressLint;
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

import gartebex.appcompat.enums.LayoutStatus;

/**
 * 功能：实现任意View的弹性滚动效果
 */
public class SmartDragLayout extends LinearLayout implements NestedScrollingParent {
    /**
     * Drives every animated move: startScroll only records the motion, and computeScroll applies
     * it frame by frame.
     */
    OverScroller scroller;
    int contentHeight, lastContentHeight, minScrollY;
    /**
     * True when the latest scrollTo raised scrollY (toward open); settle uses it to pick its
     * threshold.
     */
    boolean scrollingDown;
    int duration = 400;
    VelocityTracker velocityTracker;
    boolean dragEnabled = true;
    boolean dismissOnTap = true;
    /**
     * Must be true for scrollTo to report Close; set by close() and by every intercepted touch,
     * cleared on detach.
     */
    boolean autoClose = false;
    float downX, downY, lastY;
    LayoutStatus status = LayoutStatus.Close;
    private OnStatusChangeListener statusListener;

    public SmartDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private View contentView;
    public SmartDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0) { //dy>0,代表上划，此时可以尝试消费事件
            int newY = getScrollY() + dy;
            // Takes the whole dy while the sheet is not yet fully open, so the child scrolls only
            // once the sheet reaches contentHeight; scrollTo clamps any overshoot.
            if (newY < contentHeight) {
                consumed[1] = dy;
            }
            scrollTo(getScrollX(), newY);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Receives what the child could not use: a downward drag with the child at its top gives a
        // negative dyUnconsumed and lowers scrollY toward closed.
        scrollTo(getScrollX(), getScrollY() + dyUnconsumed);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    private void settle() {
        if (dragEnabled) {
            // Example with contentHeight 600 and minScrollY 0: after an opening move the threshold
            // is 600/3 = 200, after a closing move it is 1200/3 = 400, so scrollY 300 opens in the
            // first case and closes in the second.
            int dragDistance = scrollingDown ? (contentHeight - minScrollY) : (contentHeight - minScrollY) * 2;
            int target = getScrollY() > dragDistance / 3 ? contentHeight : minScrollY;
            int dy = target - getScrollY();
            scroller.startScroll(getScrollX(), getScrollY(), 0, dy, duration);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void close() {
        autoClose = true;
        // abortAnimation stops any settle in flight before the closing scroll is queued; status
        // Closing then blocks touches until scrollTo reaches 0 and reports Close.
        post(new Runnable() {
            @Override
            public void run() {
                scroller.abortAnimation();
                animateScrollBy(minScrollY - getScrollY(), false);
                status = LayoutStatus.Closing;
            }
        });
    }

    /**
     * showAnim picks the full duration, otherwise 80% of it, e.g. 320 ms with the default 400.
     */
    public void animateScrollBy(int dy, boolean showAnim) {
        post(new Runnable() {
            @Override
            public void run() {
                scroller.startScroll(getScrollX(), getScrollY(), 0, dy,
                        showAnim ? duration : (int) (duration * .8f));
                ViewCompat.postInvalidateOnAnimation(SmartDragLayout.this);
            }
        });
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while the animation runs; each frame scrolls to its
        // current point and schedules the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollingDown = false;
        autoClose = false;
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        autoClose = true;
        // Any touch reaching this layout enables Close reporting; while Closing or Opening, the
        // children keep the events.
        if (status == LayoutStatus.Closing || status == LayoutStatus.Opening) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 如果dragEnabled=false，那么将contentView摆在底部
        if(dragEnabled) {
            if (contentView == null) return;
            contentHeight = contentView.getMeasuredHeight();
            minScrollY = 0;
            int l = getMeasuredWidth() / 2 - contentView.getMeasuredWidth() / 2;
            // Centred horizontally and placed just below the bottom edge, so scrollY =
            // contentHeight shows the content in full.
            contentView.layout(l, getMeasuredHeight(), l + contentView.getMeasuredWidth(), contentHeight + getMeasuredHeight());
            // When open, shifts scrollY by the height change so the sheet stays fully shown, e.g.
            // growing from 500 to 600 turns scrollY 500 into 500 + 100 = 600.
            if (status == LayoutStatus.Open) {
                //如果上一次高度不等于内容高度，说明child的测量发生了变化
                scrollTo(getScrollX(), getScrollY() - (lastContentHeight - contentHeight));
            }
            lastContentHeight = contentHeight;
        }else {
            int l = getMeasuredWidth() / 2 - contentView.getMeasuredWidth() / 2;
            // Without dragging, the content sits flush against the bottom edge, whatever the
            // scroll position.
            contentView.layout(l, getMeasuredHeight() - contentView.getMeasuredHeight(), l + contentView.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // A downward fling faster than 1500 px/s on a partly open sheet closes it; returning false
        // lets the child fling as well.
        boolean show = getScrollY() > minScrollY && getScrollY() < contentHeight;
        if (show && velocityY < -1500) {
            close();
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL && dragEnabled;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Stops a running settle so the new nested drag starts from the current position.
        scroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(View target) {
        settle();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("SmartDragLayout", "event = " + event);
        if(status == LayoutStatus.Closing || status == LayoutStatus.Opening) return false;
        // While the sheet is animating or closed, events are swallowed: downX and downY are zeroed
        // and no drag or tap handling runs.
        if (dragEnabled && (scroller.computeScrollOffset() || status == LayoutStatus.Close)) { //如果打开了，展开未等完全展开完成，此时点击；或者关闭着
            downX = downY = 0;
            lastY = event.getY();
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (dragEnabled) {
                    if (velocityTracker != null) velocityTracker.recycle();
                    velocityTracker = VelocityTracker.obtain();
                }
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    int dy = (int) (event.getY() - lastY);
                    // Per-event delta: moving the finger down lowers scrollY. lastY is then reset
                    // so the next move measures from here.
                    scrollTo(getScrollX(), getScrollY() - dy);
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Rect rect = new Rect();
                contentView.getGlobalVisibleRect(rect);
                // The tap test compares raw screen coordinates with the content's global visible
                // rect; movement under the touch slop counts as a tap.
                if (!ViewUtils.isInRect(event.getRawX(), event.getRawY(), rect)) {
                    if (dismissOnTap) {
                        float distanceFinger = (float) Math.sqrt(Math.pow(event.getX() - downX, 2) + Math.pow(event.getY() - downY, 2));
                        if (distanceFinger < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                            performClick();
                        }
                    }
                }
                if (dragEnabled && velocityTracker != null) {
                    // Positive y velocity means the finger moved down; above 1500 px/s the sheet
                    // closes whatever its position.
                    if (velocityTracker.getYVelocity() > 1500) {
                        close();
                    } else settle();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return dragEnabled;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each added child replaces contentView, so the last one added is the one laid out and
        // scrolled.
        contentView = child;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y > contentHeight) y = contentHeight;
        if (y < minScrollY) y = minScrollY;
        // If contentHeight equals minScrollY this is 0f/0, which is NaN and matches neither status
        // branch.
        float fraction = (y - minScrollY) * 1f / (contentHeight - minScrollY);
        scrollingDown = y > getScrollY();
        // Close is reported only once autoClose is set, Open whenever y reaches contentHeight;
        // each fires once per transition, while onDrag fires on every call, animation frames
        // included.
        if(autoClose && fraction == 0 && status != LayoutStatus.Close){
            status = LayoutStatus.Close;
            if (statusListener != null) statusListener.onClose();
        }
        else if (fraction == 1 && status != LayoutStatus.Open) {
            status = LayoutStatus.Open;
            if (statusListener != null) statusListener.onOpen();
        }
        if (statusListener != null) {
            statusListener.onDrag(y, fraction, scrollingDown);
        }
        super.scrollTo(x, y);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public interface OnStatusChangeListener {
        void onClose();

        void onOpen();

        void onDrag(int position, float percent, boolean positive);
    }

    public void setOnCloseListener(OnStatusChangeListener listener) {
        this.statusListener = listener;
    }
}
