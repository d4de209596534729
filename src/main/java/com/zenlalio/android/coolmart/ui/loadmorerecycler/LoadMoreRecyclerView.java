package com.zenlalio.android.coolmart.ui.loadmorerecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;

/**
 * A pull-to-refresh list that asks its listener for the next page when the last item shows,
 * while the page reports more data ({@link #setHasMore}).
 */
public class LoadMoreRecyclerView extends RefreshRecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final View loadingFooter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasMore;
    private boolean loadingMore;
    private boolean footerGone;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingFooter = LayoutInflater.from(context).inflate(R.layout.loadmore_loading_footer, recyclerView, false);
        loadingFooter.setVisibility(GONE);
        addFooterView(loadingFooter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Whether another page may be asked for; also ends the page being loaded. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.loadingMore = false;
        updateFooter();
    }

    public void setFooterViewGone(boolean gone) {
        this.footerGone = gone;
        updateFooter();
    }

    public void setFooterBackground(int colorRes) {
        loadingFooter.setBackgroundColor(getResources().getColor(colorRes, null));
    }

    public void setEmptyView(View view) {
        adapterHelper.setEmptyView(view);
    }

    /** A line of the given height and colour between items. */
    public void setDivider(final int height, int colorRes) {
        final Paint paint = new Paint();
        paint.setColor(getResources().getColor(colorRes, null));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
                }
            }
        });
    }

    private void updateFooter() {
        loadingFooter.setVisibility(hasMore && !footerGone ? VISIBLE : GONE);
    }

    private void checkLoadMore() {
        if (!hasMore || loadingMore || isRefreshing() || onLoadMoreListener == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loadingMore = true;
            // Asked after the scroll or layout in progress, so the listener may change the list.
            recyclerView.post(() -> onLoadMoreListener.onLoadMore());
        }
    }
}
