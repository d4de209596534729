package com.tencent.assistant.adapter;

/** An app list row's tag: the holder of each kind of row the view was made for. */
class ViewTag2 {
    final AppAdapter adapter;
    DirectViewHolder directHolder;
    AppItemHolder itemHolder;
    CompetitiveCardHolder cardHolder;

    ViewTag2(AppAdapter adapter) {
        this.adapter = adapter;
    }
}
