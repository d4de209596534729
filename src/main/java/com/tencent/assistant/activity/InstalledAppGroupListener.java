package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** A tap on a group header of the installed-app list does nothing: the groups stay open under the floating title. */
class InstalledAppGroupListener implements ExpandableListView.OnGroupClickListener {
    private final InstalledAppManagerActivity activity;

    InstalledAppGroupListener(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
