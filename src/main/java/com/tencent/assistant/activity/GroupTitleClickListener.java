package com.tencent.assistant.activity;

import android.view.View;

/** A tap on the floating group title goes back to the top of that group. */
class GroupTitleClickListener implements View.OnClickListener {
    private final InstalledAppManagerActivity activity;

    GroupTitleClickListener(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.noGroup >= 0) {
            this.activity.groupListView.getListView().setSelectedGroup(this.activity.noGroup);
        }
    }
}
