package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

import java.util.List;
import java.util.Map;

/**
 * The detail pager's listener: a chosen page becomes the current tab (the comment tab gets its data), and the held
 * updates are applied once it settles: 1 the related apps, 2 a page of the author's apps; the detail page then takes
 * its new height.
 */
class DetailPageScrollListener extends ViewPageScrollListener {
    private final AppDetailActivity activity;

    DetailPageScrollListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentTab = position;
        this.activity.totalTabLayout.setCurrentTab(position);
        this.activity.setDownloadBarState(position + 1);
        if (position == 1) {
            this.activity.notifyCommentTab();
        }
    }

    @Override
    protected void handleMessage(ViewInvalidateMessage msg) {
        if (msg.what == 1) {
            this.activity.onRelatedRefresh(msg.result);
        } else if (msg.what == 2) {
            Map params = (Map) msg.params;
            this.activity.onCommentsLoaded(msg.result, (List) params.get("authorModel"),
                    Boolean.TRUE.equals(params.get("hasNext")), (byte[]) params.get("pageContext"));
        }
        this.activity.tabView.refreshHeight();
    }
}
