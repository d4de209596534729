package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/** The views of one row of AudioListViewAdapter. */
class AudioViewHolder {
    final AudioListViewAdapter adapter;
    TXImageView thumbnailView;
    TextView labelView;
    ImageView checkboxView;
    TextView authorView;
    TextView timeView;

    AudioViewHolder(AudioListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
