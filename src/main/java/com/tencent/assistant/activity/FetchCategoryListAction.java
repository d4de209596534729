package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.CompetitiveDataEngine;

/** A debug screen action: shows the colour cards the home feed answered last; no category request is in the code yet, so the category lists are empty. */
class FetchCategoryListAction implements View.OnClickListener {
    private final DActivity activity;

    FetchCategoryListAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCategoriesLoaded(-1, CompetitiveDataEngine.getInstance().getErrorCode(),
                CompetitiveDataEngine.getInstance().getFixedList(), null, null);
    }
}
