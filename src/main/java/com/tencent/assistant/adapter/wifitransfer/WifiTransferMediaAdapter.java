package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.assistant.localres.LocalMediaLoader;
import com.tencent.assistant.localres.callback.LocalMediaLoaderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of local media files to send over Wi-Fi: the rows are its loader's files, taken again when the loader has
 * loaded; subclasses make and fill the row views.
 */
public abstract class WifiTransferMediaAdapter extends BaseAdapter implements LocalMediaLoaderListener {
    protected Context context;
    protected List items = new ArrayList();
    protected LocalMediaLoader mediaLoader;
    protected boolean notifyEnabled = true;

    public WifiTransferMediaAdapter(Context context) {
        this.context = context;
    }

    /** Takes the loader's files as the rows. */
    public void refreshData() {
        if (this.mediaLoader == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(this.mediaLoader.getMediaList());
        if (this.notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onLocalMediaLoaderFinish(LocalMediaLoader loader) {
        refreshData();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createItemView();
        bindView(view, getItem(position), position);
        return view;
    }

    protected abstract View createItemView();

    protected abstract void bindView(View view, Object item, int position);
}
