package com.tencent.assistant.adapter;

/** A search suggestion row's tag: the holder of the kind of row it was made for (the other stays null). */
class ViewTag {
    final SearchMatchAdapter adapter;
    AppViewHolder appHolder;
    WordViewHolder wordHolder;

    ViewTag(SearchMatchAdapter adapter) {
        this.adapter = adapter;
    }
}
