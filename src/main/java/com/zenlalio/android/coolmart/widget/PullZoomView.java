package com.zenlalio.android.coolmart.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view whose header (child tagged "header") grows while the user pulls down at the top and
 * springs back on release, with its picture (tagged "zoom") scaled along; the header scrolls away
 * at half speed when parallax is on. The listener hears every scroll, and the part of it that
 * happens within the header or within the content (tagged "content").
 */
public class PullZoomView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);

        void onHeaderScroll(int currentY, int maxY);

        void onContentScroll(int l, int t, int oldl, int oldt);
    }

    private View headerView;
    private View zoomView;
    private View contentView;
    private int headerHeight;
    private boolean parallax = true;
    private boolean zoomEnable = true;
    private float sensitive = 1.5f;
    private float downY = -1;
    private OnScrollListener listener;

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewWithTag("header");
        zoomView = findViewWithTag("zoom");
        contentView = findViewWithTag("content");
    }

    public void setIsParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setIsZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
    }

    /**
     * How many pixels of pull make one pixel of header growth.
     */
    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the header's current height as its resting height (after its content changed).
     */
    public void refreshHeaderLayout() {
        if (headerView != null) {
            headerView.requestLayout();
            headerView.post(() -> headerHeight = headerView.getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (headerView != null && headerHeight == 0) {
            headerView.post(() -> {
                if (headerHeight == 0) {
                    headerHeight = headerView.getHeight();
                }
            });
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (headerView != null && parallax) {
            headerView.setTranslationY(Math.min(t, headerHeight) / 2f);
        }
        if (listener == null) {
            return;
        }
        listener.onScroll(l, t, oldl, oldt);
        if (headerView != null && t <= headerHeight) {
            listener.onHeaderScroll(t, headerHeight);
        }
        if (contentView != null && t >= (headerView == null ? 0 : headerHeight)) {
            listener.onContentScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zoomEnable || headerView == null || headerHeight == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    if (downY < 0) {
                        downY = ev.getY();
                    }
                    float pull = (ev.getY() - downY) / sensitive;
                    if (pull > 0) {
                        setHeaderHeight(headerHeight + (int) pull);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (headerView.getHeight() > headerHeight) {
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
        if (zoomView != null) {
            float scale = (float) height / headerHeight;
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofInt(headerView.getHeight(), headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setHeaderHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
