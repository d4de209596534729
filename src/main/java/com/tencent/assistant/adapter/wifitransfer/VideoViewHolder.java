package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** The views of one row of VideoListViewAdapter. */
class VideoViewHolder {
    final VideoListViewAdapter adapter;
    TXImageView thumbnailView;
    TextView labelView;
    ImageView checkboxView;
    TextView mimeView;
    TextView timeView;

    VideoViewHolder(VideoListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
