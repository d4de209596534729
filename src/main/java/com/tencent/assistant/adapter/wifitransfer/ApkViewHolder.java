package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** The views of one row of ApkGridViewAdapter. */
class ApkViewHolder {
    final ApkGridViewAdapter adapter;
    TXImageView thumbnailView;
    TextView labelView;
    ImageView checkboxView;

    ApkViewHolder(ApkGridViewAdapter adapter) {
        this.adapter = adapter;
    }
}
