package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.model.SimpleAppModel;
import com.zenlalio.android.coolmart.R;

/** The mark in front of a list row's icon: a new (first-release) app is marked, others show none. */
public class SortNumHelper {
    public static void setSortNumImage(SimpleAppModel model, ImageView image) {
        if (image == null) {
            return;
        }
        if (model != null && model.isFirstReleaseApp()) {
            image.setImageResource(R.drawable.rank_new_add);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
