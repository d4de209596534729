package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** The views of an app cell of the start popup's grid: icon, name, size, check mark. */
class GridItemHolder {
    final StartPopWindowGridViewAdapter adapter;
    TXImageView iconView;
    TextView nameText;
    TextView sizeText;
    ImageView checkBox;

    GridItemHolder(StartPopWindowGridViewAdapter adapter) {
        this.adapter = adapter;
    }
}
