/*
 * Wraps an inflated recycler list in a swipe-to-refresh layout and lets mostly horizontal drags
 * pass to the children instead of starting a refresh. The touch origin is stored on ACTION_DOWN
 * and each later move is compared against it.
 */
package com.zenlalio.android.coolmart.ui;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.zenlalio.android.coolmart.R;

public class RefreshRecyclerView extends SwipeRefreshLayout {
    private com.zenlalio.android.coolmart.ui.BetterRecyclerView listView;

    /**
     * Limit on horizontal over vertical distance; above it the parent does not intercept. With
     * 0.8, a drag of 40 px across and 45 px down gives about 0.89 and goes to the children.
     */
    private float interceptRatio = 0.8f;

    private float mLastMotionX; // 上次接触的X
    private float mLastMotionY; // 上次接触的Y

    public RefreshRecyclerView(final Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.refresh_recyclerview, this, true);

        listView = (com.zenlalio.android.coolmart.ui.BetterRecyclerView) findViewById(R.id.recycler_list_view);
    }

    public RecyclerView getListView() {
        return listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        boolean yScroll = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                yScroll = super.onInterceptTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Distances are from the ACTION_DOWN point, not the previous move. With no
                // vertical movement the ratio is infinite and the move goes to children; with no
                // movement at all it is NaN, so the test fails and the parent decides.
                float diffY = mLastMotionY - y;
                float absDiffX = Math.abs(mLastMotionX - x);
                float absDiffY = Math.abs(diffY);
                // mostly horizontal drag: leave it to the children
                if (absDiffX / absDiffY > interceptRatio) {
                    return false;
                }
            // A move that is not mostly horizontal falls through to here.
            default:
                yScroll = super.onInterceptTouchEvent(event);
                break;
        }
        return yScroll;
    }

}
