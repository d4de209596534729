package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** The detail screen's vertical scroll view; it tells the pager inside it while it is dragging vertically. */
public class AppdetailScrollView extends ScrollView {
    private AppdetailViewPager.ScrollHandler pagerScrollHandler;
    private boolean touching = false;

    public AppdetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerScrollHandler(AppdetailViewPager.ScrollHandler handler) {
        this.pagerScrollHandler = handler;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt && this.touching && this.pagerScrollHandler != null) {
            this.pagerScrollHandler.onParentDragging(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.touching = false;
            if (this.pagerScrollHandler != null) {
                this.pagerScrollHandler.onParentDragging(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
