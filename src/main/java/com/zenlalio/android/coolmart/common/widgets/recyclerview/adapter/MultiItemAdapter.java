/*
 * Binds a list of ItemBean items to a RecyclerView in which every row shares one view type chosen
 * at construction. onCreateDefViewHolder turns that type into a holder. Types 6 and 7 build a
 * TagViewHolder carrying the adapter's tag string, and other types go through createBaseViewHolder
 * with a layout id from layoutIds.
 */
package com.zenlalio.android.coolmart.common.widgets.recyclerview.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.zenlalio.android.coolmart.beans.ItemBean;
import com.zenlalio.android.coolmart.common.widgets.recyclerview.base.BaseItemAdapter;
import com.zenlalio.android.coolmart.common.widgets.recyclerview.base.BaseViewHolder;
import com.zenlalio.android.coolmart.common.widgets.recyclerview.holder.TagViewHolder;

import java.util.List;

public class MultiItemAdapter<T extends ItemBean, K extends BaseViewHolder> extends BaseItemAdapter<T, K> {

    private String tag;
    /**
     * The -255 initializer is always replaced by the constructor argument.
     */
    private int itemType = -255;
    private SparseIntArray layoutIds;

    public MultiItemAdapter(List<T> data, int itemType, String tag) {
        super(data);
        this.itemType = itemType;
        this.tag = tag;

    }


    // every position uses the view type passed to the constructor
    @Override
    protected int getDefItemViewType(int position) {
        return itemType;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int type) {
        BaseViewHolder holder;
        switch (type) {
            case 6:
            case 7:
                holder = new TagViewHolder(parent, tag);
                break;

            default:
                holder = createBaseViewHolder(parent, getLayoutId(type));
                break;
        }
        // This cast is unchecked under erasure, so a mismatch between K and the built holder
        // surfaces as a ClassCastException where the caller uses the holder.
        return (K) holder;
    }

    @Override
    protected void convert(K baseViewHolder, T item) {

    }

    private int getLayoutId(int viewType) {
        return layoutIds.get(viewType);
    }
}
