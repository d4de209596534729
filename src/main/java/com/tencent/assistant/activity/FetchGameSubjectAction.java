package com.tencent.assistant.activity;

import android.view.View;

/** A debug screen action: asks for the game subjects; DActivity shows them. */
class FetchGameSubjectAction implements View.OnClickListener {
    private final DActivity activity;

    FetchGameSubjectAction(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recordHandler.getGameSubjects();
    }
}
