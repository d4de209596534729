package com.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.zenlalio.android.coolmart.R;

/** The first row of a list that shows an app's detail: the app row with the app's screenshots under it. */
class DirectViewHolder extends AppItemHolder {
    HorizonScrollPicViewer picViewer;

    DirectViewHolder(AppAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView(LayoutInflater inflater, int layoutId) {
        View view = super.createView(inflater, layoutId);
        picViewer = (HorizonScrollPicViewer) view.findViewById(R.id.pic_viewer);
        return view;
    }
}
