package com.tencent.assistant.activity;

import android.widget.AbsListView;
import android.widget.ExpandableListView;

/** The game news list's scrolling: the label over the list names the day of the first row shown. */
class GameInfoScrollListener implements AbsListView.OnScrollListener {
    private final GameInfoListActivity activity;

    GameInfoScrollListener(GameInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.groupTitle == null || activity.adapter == null) {
            return;
        }
        int group = ExpandableListView.getPackedPositionGroup(activity.list.getExpandableListPosition(firstVisibleItem));
        if (group >= 0 && group < activity.adapter.getGroupCount()) {
            activity.groupTitle.setText(activity.adapter.getGroupLabel(group));
        }
    }
}
