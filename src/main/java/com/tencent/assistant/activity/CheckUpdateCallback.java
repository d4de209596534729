package com.tencent.assistant.activity;

import android.view.View;

/** A word row of the input matches (its position is the row's id) searches that word. */
class CheckUpdateCallback implements View.OnClickListener {
    private final AppSearchActivity activity;

    CheckUpdateCallback(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object item = this.activity.matchAdapter.getItem(v.getId());
        if (item instanceof String) {
            TitleActionListener.search(this.activity, (String) item);
        }
    }
}
