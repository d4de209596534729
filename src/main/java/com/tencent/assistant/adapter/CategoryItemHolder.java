package com.tencent.assistant.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The two category cells of a category list row. */
class CategoryItemHolder {
    ViewGroup leftItem;
    ImageView leftIcon;
    TextView leftName;
    TextView leftDesc;
    ViewGroup rightItem;
    ImageView rightIcon;
    TextView rightName;
    TextView rightDesc;
}
