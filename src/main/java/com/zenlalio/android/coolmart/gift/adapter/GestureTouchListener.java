/*
 * Passes a view's touch events to a GestureDetector whose callbacks land on this same object. When
 * no detector is given, the context constructor builds one bound to this listener. onTouch feeds
 * every event to it and returns whether the detector consumed the event. onFling and
 * onSingleTapConfirmed only call the base class, so subclasses override them to add behaviour.
 */
package com.zenlalio.android.coolmart.gift.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {
    GestureDetector detector;
    Context         context;

    /**
     * This leaves detector null, so it must be assigned before onTouch receives any event.
     */
    public GestureTouchListener() {
    }

    public GestureTouchListener(Context context) {
        this(context, null);
    }

    public GestureTouchListener(Context context, GestureDetector detector) {
        if (detector == null) {
            detector = new GestureDetector(context, this);
        }
        this.context = context;
        this.detector = detector;
    }

    public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2,
            float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public GestureDetector getDetector() {
        return detector;
    }
}
