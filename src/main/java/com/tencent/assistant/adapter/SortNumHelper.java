package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.model.SimpleAppModel;

/** The rank badge beside an app row: the store's app answers carry no rank, so no badge is shown. */
public class SortNumHelper {
    public static void setSortNumImage(SimpleAppModel model, ImageView view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
