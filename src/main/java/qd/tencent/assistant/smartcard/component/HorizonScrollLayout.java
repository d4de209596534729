package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, one shown at a time across the whole width; a swipe or showNextScreen moves
 * to the next page and the page change listener hears of it. With circling on, the page after the
 * last is the first; with recycling on, pages put in anew keep the page shown.
 */
public class HorizonScrollLayout extends ViewGroup {
    /** Hears which page is shown after a move. */
    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    private static final int SNAP_DURATION = 500;
    private final Scroller scroller;
    private final int touchSlop;
    private boolean circleEnabled = false;
    private boolean recycleEnabled = false;
    private boolean overScrollEnabled = true;
    private boolean touchScrollEnabled = true;
    private float scrollSpeedFactor = 1.0f;
    private OnPageChangeListener pageChangeListener;
    private int currentScreen = 0;
    private float downX;
    private float lastX;
    private boolean dragging;

    public HorizonScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCircleEnabled(boolean circle) {
        this.circleEnabled = circle;
    }

    public void setRecycleEnabled(boolean recycle) {
        this.recycleEnabled = recycle;
    }

    /** Whether a drag may pull the first or last page past its edge. */
    public void setOverScrollEnabled(boolean overScroll) {
        this.overScrollEnabled = overScroll;
    }

    public void setTouchScrollEnabled(boolean touchScroll) {
        this.touchScrollEnabled = touchScroll;
    }

    /** A factor above 1 makes the move to a page quicker. */
    public void setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor > 0 ? factor : 1.0f;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public int getCurrentScreen() {
        return this.currentScreen;
    }

    /** Moves to the next page; false at the last page without circling, or with fewer than two pages. */
    public boolean showNextScreen() {
        int count = getChildCount();
        if (count < 2 || (currentScreen >= count - 1 && !circleEnabled)) {
            return false;
        }
        snapToScreen((currentScreen + 1) % count);
        return true;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        if (!recycleEnabled) {
            currentScreen = 0;
            scrollTo(0, 0);
        }
    }

    private void snapToScreen(int screen) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (circleEnabled) {
            screen = (screen + count) % count;
        } else {
            screen = Math.max(0, Math.min(screen, count - 1));
        }
        currentScreen = screen;
        int dx = screen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, (int) (SNAP_DURATION / scrollSpeedFactor));
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(screen);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchScrollEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(ev.getX() - downX) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchScrollEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (getScrollX() + lastX - ev.getX());
                if (!overScrollEnabled) {
                    x = Math.max(0, Math.min(x, (getChildCount() - 1) * getWidth()));
                }
                scrollTo(x, 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = ev.getX() - downX;
                if (moved < -getWidth() / 4f) {
                    snapToScreen(currentScreen + 1);
                } else if (moved > getWidth() / 4f) {
                    snapToScreen(currentScreen - 1);
                } else {
                    snapToScreen(currentScreen);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (currentScreen >= getChildCount()) {
            currentScreen = 0;
        }
        if (scroller.isFinished()) {
            scrollTo(currentScreen * width, 0);
        }
    }
}
