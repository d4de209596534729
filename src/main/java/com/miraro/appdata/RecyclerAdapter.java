package com.miraro.appdata;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list adapters that go into ui.loadmorerecycler.RefreshRecyclerView /
 * LoadMoreRecyclerView, which wraps them with header, footer and empty views.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
