package com.tencent.assistant.activity;

import android.view.View;

import qd.tencent.assistant.adapter.DebugItem;

/** A debug screen action: searches the typed keyword ("key_word"); DActivity shows the first page. */
class FetchSearchResultAction implements View.OnClickListener {
    private final DActivity activity;

    FetchSearchResultAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cacheManager.search((String) DebugItem.getParams(activity.adapter, this).get("key_word"));
    }
}
