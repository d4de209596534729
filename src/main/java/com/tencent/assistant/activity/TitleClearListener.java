package com.tencent.assistant.activity;

import android.view.View;

/** The search bar's clear button empties the field (the text watcher brings the hot words back). */
class TitleClearListener implements View.OnClickListener {
    private final AppSearchActivity activity;

    TitleClearListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.isSearching = false;
        this.activity.titleView.getInputEdit().getEditableText().clear();
    }
}
