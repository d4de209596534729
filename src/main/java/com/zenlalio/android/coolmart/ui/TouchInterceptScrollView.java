/*
 * A scroll view for a detail page whose header collapses: it decides which drags it takes from its
 * children, snaps to 0 or maxScrollY when the finger lifts, caps scrolling at maxScrollY, and
 * reports scrollY / maxScrollY to registered ProgressListeners. maxScrollY starts as the detail
 * layout height minus the title bar height and is recomputed in onMeasure from contentView and
 * headerView once setScrollViews has been called and both have a non-zero height. topVisible, set
 * from outside, tells the interception logic whether the inner content is at its top.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.home.ProgressListener;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom scroll behavior of detail layout.
 * <p/>
 * On release the view snaps either to the top or to the maximum scroll position.
 */
public class TouchInterceptScrollView extends ScrollView {

    private List<ProgressListener> progressListeners;

    /**
     * Fraction from the previous onScrollChanged, used to clamp the first value that crosses 1.
     */
    private float lastScrollFraction;

    private float mLastMotionX; // 上次接触的X
    private float mLastMotionY; // 上次接触的Y

    private int maxScrollY;
    private ViewPagerCompat viewPager;
    private boolean topVisible = true;
    private View headerView;
    private View contentView;

    public TouchInterceptScrollView(Context context) {
        super(context);

        maxScrollY = ResourceUtils.getDimen(R.dimen.detail_layout_height)
                - ResourceUtils.getDimen(R.dimen.title_bar_height);
    }

    public TouchInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maxScrollY = ResourceUtils.getDimen(R.dimen.detail_layout_height)
                - ResourceUtils.getDimen(R.dimen.title_bar_height);
    }

    public void setScrollViews(View headerView, View contentView) {
        this.headerView = headerView;
        this.contentView = contentView;
    }

    public void setTopVisible(boolean topVisible) {
        this.topVisible = topVisible;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float y = event.getY();
        final float x = event.getX();
        boolean yScroll = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mLastMotionX = x;
                yScroll = super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the ACTION_DOWN point; a negative deltaY means the
                // finger moved up.
                float deltaY = y - mLastMotionY;
                float deltaX = Math.abs(mLastMotionX - x);

                int scrollY = getScrollY();
                Logger2.debug("getScrollY():"+scrollY+" deltaY:"+deltaY+"  topVisible:"+topVisible+" deltaX"+deltaX+" maxScrollY"+maxScrollY);
                // fully scrolled: only a downward drag with the content at its top is handled here
                if (scrollY == maxScrollY) {
                    // At maxScrollY, an upward drag, or any drag while the content is not at its
                    // top, goes to the children.
                    if (!(deltaY < 0) && topVisible) {
                        yScroll = super.onInterceptTouchEvent(event);
                        break;
                    }
                    return false;
                }
                // if user scroll up mostly vertically, intercept
                if (deltaY < 0 && (deltaX / -deltaY) < 1) {
                    // Example: deltaX 10 and deltaY -30 give 0.33 < 1, so this view takes the drag
                    // and scrolls the page further.
                    return true;
                }
                // if user scroll down but content not at top, not interfere
                if (!topVisible && deltaY > 0) {
                    return false;
                }
                yScroll = super.onInterceptTouchEvent(event);
                break;

            default:
                yScroll = super.onInterceptTouchEvent(event);
                break;
        }
        return yScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:

                Logger2.debug("getScrollY():"+getScrollY());
                // On release a partial scroll snaps: with maxScrollY 400, scrollY 150 (below 200)
                // returns to 0 and 250 goes to 400, while 0 and 400 or more are left alone. This
                // runs before the event reaches super.
                float lastY = getScrollY();
                if (lastY != 0) {
                    if (lastY < maxScrollY/2) {
                        scrollTo(0, 0);
                    } else if(lastY < maxScrollY) {
                        scrollTo(0, maxScrollY);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // calculate progress
        float scrollFraction = (getScrollY() * 1f) / maxScrollY;
        Logger2.debug(getScrollY()+"  "+scrollFraction+" "+maxScrollY);

        // The first step past 1 from below is reported as exactly 1; later values above 1 are not
        // reported.
        if (lastScrollFraction < 1 && scrollFraction > 1) {
            scrollFraction = 1;
        }

        if (scrollFraction <= 1) {
            notifyProgress(scrollFraction);
        }
        lastScrollFraction = scrollFraction;

        // Scrolling beyond maxScrollY is pulled back, and the resulting change reports a fraction
        // of 1 again.
        if (t > maxScrollY) {
            scrollTo(0, maxScrollY);
        }
    }

    public void addProgressListener(ProgressListener progressListener) {
        if (progressListeners == null) {
            progressListeners = new ArrayList<>();
        }
        // Each listener is kept once by equals; notifyProgress calls them in the order added.
        if (!progressListeners.contains(progressListener)) {
            progressListeners.add(progressListener);
        }
    }

    public void notifyProgress(float progress) {
        if (progressListeners != null) {
            for (ProgressListener progressListener : progressListeners) {
                progressListener.setProgress(progress);
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setScrollY(int value) {
        super.setScrollY(value);
    }

    @Override
    public void setScrollX(int value) {
        super.setScrollX(value);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager == null) {
            viewPager = (ViewPagerCompat) findViewById(R.id.soft_pager);
        }

        if (viewPager != null) {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // The pager fills what is left below the title indicator, title bar and download
            // button. It is set after this view has measured its children, so the pager picks up
            // the height on a later measure pass.
            params.height =
                    getMeasuredHeight()
                            - ResourceUtils.getDimen(R.dimen.detail_title_indicator_height)
                            - ResourceUtils.getDimen(R.dimen.title_bar_height)
                            - ResourceUtils.getDimen(R.dimen.detail_download_button_height);
        }
        if (headerView != null
                && contentView != null
                && headerView.getHeight() != 0
                && contentView.getHeight() != 0) {
            // Header and content heights are zero until laid out, so the dimension-based value is
            // kept until then.
            maxScrollY = contentView.getHeight() - headerView.getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger2.debug("onDraw");
    }
}
