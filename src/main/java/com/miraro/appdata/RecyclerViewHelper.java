package com.miraro.appdata;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a RecyclerAdapter into a RecyclerView behind header views, an empty view (while the adapter
 * has no items) and footer views.
 */
public class RecyclerViewHelper {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2000;

    private final RecyclerView recyclerView;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private RecyclerAdapter adapter;
    private View emptyView;

    public RecyclerViewHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setAdapter(RecyclerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        recyclerView.setAdapter(wrapAdapter);
        wrapAdapter.notifyDataSetChanged();
    }

    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        wrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        wrapAdapter.notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        wrapAdapter.notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    private int innerCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private boolean showsEmpty() {
        return emptyView != null && adapter != null && innerCount() == 0;
    }

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return headers.size() + (showsEmpty() ? 1 : innerCount()) + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            position -= headers.size();
            int middle = showsEmpty() ? 1 : innerCount();
            if (position < middle) {
                return showsEmpty() ? TYPE_EMPTY : adapter.getItemViewType(position);
            }
            return TYPE_FOOTER + position - middle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return new FixedHolder(detach(headers.get(viewType - TYPE_HEADER)));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                return new FixedHolder(detach(footers.get(viewType - TYPE_FOOTER)));
            }
            if (viewType == TYPE_EMPTY) {
                return new FixedHolder(detach(emptyView));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                return;
            }
            adapter.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (!(holder instanceof FixedHolder) && adapter != null) {
                adapter.onViewRecycled(holder);
            }
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}
