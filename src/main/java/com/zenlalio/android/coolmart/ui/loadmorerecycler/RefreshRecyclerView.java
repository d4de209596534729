/*
 * Wraps a RecyclerView in a pull-to-refresh container: the constructor inflates the list into
 * itself and gives it a vertical linear layout manager and a RecyclerViewHelper, which receives
 * the adapter, header and footer calls. Each move is measured from the last down position, so
 * mostly sideways drags stay with the children.
 */
package com.zenlalio.android.coolmart.ui.loadmorerecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miraro.appdata.RecyclerAdapter;
import com.miraro.appdata.RecyclerViewHelper;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.BetterRecyclerView;

public class RefreshRecyclerView extends SwipeRefreshLayout {

    // 横向与纵向滑动距离之比超过该值时不拦截触摸事件
    private float mExpendRatio = 0.8f;

    protected BetterRecyclerView recyclerView;

    protected RecyclerViewHelper adapterHelper;

    protected LinearLayoutManager layoutManager;

    // 记录手机触屏mSwipeRefreshLayout滑动时的坐标
    private float x, y;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated list under this layout so that findViewById can find it.
        LayoutInflater.from(context).inflate(R.layout.common_recycler_list, this, true);
        recyclerView = (BetterRecyclerView) findViewById(R.id.common_recyclerview);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapterHelper = new RecyclerViewHelper(recyclerView);
    }

    public BetterRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        float curX = event.getX();
        float curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = curX;
                y = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                float translationX = Math.abs(x - curX);
                float translationY = Math.abs(y - curY);

                // A drag of 10 px across and 10 px down gives 1.0 and is left to the children,
                // while 8 across and 10 down gives exactly 0.8 and goes to super. Zero vertical
                // movement yields infinity, or NaN (which compares false) when both distances are
                // zero.
                if (translationX / translationY > mExpendRatio) {
                    return false;
                }
        }
        // Down events and steep drags reach the refresh layout's own handling.
        return super.onInterceptTouchEvent(event);
    }

    public void setAdapter(RecyclerAdapter adapter) {
        adapterHelper.setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        adapterHelper.addHeaderView(view);
    }

    public void addFooterView(View view) {
        adapterHelper.addFooterView(view);
    }
}
