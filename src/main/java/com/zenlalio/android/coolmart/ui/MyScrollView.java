/*
 * A scroll view without fading edges that takes over a touch stream only when the drag is more
 * vertical than horizontal.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private GestureDetector gestureDetector;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of &&, the gesture detector only sees events the ScrollView already wants to
        // intercept, and the result is true only when both agree.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Treats a scroll as handled when its vertical distance is larger than its horizontal
            // one.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
