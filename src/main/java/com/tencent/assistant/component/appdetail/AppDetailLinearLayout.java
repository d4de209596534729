package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The detail screen's scrolled column (header, tab row, pager). It tells the pager height listener its new height
 * when its size changes, and the layout callback after each layout that changed something.
 */
public class AppDetailLinearLayout extends LinearLayout {
    private IAppdetailPagerHeightListener pagerHeightListener;
    private ILayoutCallback layoutCallback;

    public AppDetailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerHeightListener(IAppdetailPagerHeightListener listener) {
        this.pagerHeightListener = listener;
    }

    public void setLayoutCallback(ILayoutCallback callback) {
        this.layoutCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh && this.pagerHeightListener != null) {
            this.pagerHeightListener.onPagerHeightChanged(h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && this.layoutCallback != null) {
            this.layoutCallback.onLayoutChanged();
        }
    }

    /** Told when the height the detail pages take changed (in px): the column's or the detail tab's content's. */
    public interface IAppdetailPagerHeightListener {
        void onPagerHeightChanged(int height);
    }

    /** Told after a layout of the column that moved or resized it. */
    public interface ILayoutCallback {
        void onLayoutChanged();
    }
}
