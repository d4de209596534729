/*
 * A pull-to-refresh container that inflates a layout holding two list views and exposes them
 * through getters. Its touch interception lets mostly sideways drags reach the child views instead
 * of starting a refresh.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zenlalio.android.coolmart.R;

public class MessageListView extends SwipeRefreshLayout {

    private ListView mListView;

    private ListView listView1;

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edit_refresh_listview, this, true);
        mListView = (ListView) findViewById(R.id.list_view);
        listView1 = (ListView) findViewById(R.id.list_view1);

    }

    public ListView getListView() {
        return mListView;
    }

    public ListView getListView1() {
        return listView1;
    }

    /**
     * 最大拦截比例
     */
    private float interceptRatio = 0.8f;

    /**
     * Position of the last ACTION_DOWN, so move distances are measured from where the touch began.
     */
    private float mLastMotionX, mLastMotionY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        boolean intercept = true;

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionX = x;
            mLastMotionY = y;
            // Down events still go through the parent logic, so the refresh layout can record
            // where the gesture starts.
            intercept = super.onInterceptTouchEvent(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            final float xDiff = Math.abs(mLastMotionX - x);
            final float yDiff = Math.abs(mLastMotionY - y);

            // A horizontal-to-vertical ratio above interceptRatio counts as a sideways drag and is
            // left to the child. For example, dx 40 and dy 30 give 1.33 and are not intercepted,
            // while dx 10 and dy 30 give 0.33 and go to the refresh layout's own decision.
            if ((xDiff / yDiff) > interceptRatio) {
                intercept = false;
            } else {
                intercept = super.onInterceptTouchEvent(ev);
            }
            break;
        default:
            intercept = super.onInterceptTouchEvent(ev);
            break;
        }
        return intercept;
    }
}
