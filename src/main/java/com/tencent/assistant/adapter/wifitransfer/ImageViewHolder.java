package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** The views of one row of ImageGridViewAdapter. */
class ImageViewHolder {
    final ImageGridViewAdapter adapter;
    TXImageView thumbnailView;
    ImageView checkboxView;

    ImageViewHolder(ImageGridViewAdapter adapter) {
        this.adapter = adapter;
    }
}
