package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** The views of one row of AVAdapter. */
class AVViewHolder {
    final AVAdapter adapter;
    TXImageView thumbnailView;
    TextView labelView;
    ImageView checkboxView;
    TextView mimeView;
    TextView timeView;

    AVViewHolder(AVAdapter adapter) {
        this.adapter = adapter;
    }
}
