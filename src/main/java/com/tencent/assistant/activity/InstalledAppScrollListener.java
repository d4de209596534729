package com.tencent.assistant.activity;

import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

/**
 * Keeps the floating group title over the installed-app list: it names the group of the top row, and the next
 * group's header pushes it up as it reaches it.
 */
class InstalledAppScrollListener extends ListViewScrollListener {
    private final InstalledAppManagerActivity activity;

    InstalledAppScrollListener(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.activity.groupTitle == null || this.activity.groupCount == 0) {
            return;
        }
        long packed = this.activity.groupListView.getExpandableListPosition(firstVisibleItem);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        if (group >= 0 && group != this.activity.noGroup) {
            this.activity.noGroup = group;
            this.activity.groupTitle.setText(this.activity.groupAdapter.getGroupTitle(group));
        }
        this.activity.scrollOffset = this.activity.groupTitle.getHeight();
        int y = this.activity.computeTitleOffset();
        this.activity.groupTitle.setTranslationY(Math.min(0, y - this.activity.scrollOffset));
    }
}
