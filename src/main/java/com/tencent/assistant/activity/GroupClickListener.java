package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** A click on a day of the game news selects that day (its label over the list); the groups stay open. */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final GameInfoListActivity activity;

    GroupClickListener(GameInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        activity.selectedGroup = groupPosition;
        activity.groupTitle.setText(activity.adapter.getGroupLabel(groupPosition));
        return true;
    }
}
