package com.tencent.assistant.adapter;

import android.widget.TextView;

/** The view of one suggested word row (search_match_word). */
class WordViewHolder {
    final SearchMatchAdapter adapter;
    TextView contentText;

    WordViewHolder(SearchMatchAdapter adapter) {
        this.adapter = adapter;
    }
}
