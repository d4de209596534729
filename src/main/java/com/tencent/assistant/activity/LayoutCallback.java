package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;

/** After the detail column's layout changed, a bubble shown over it is hidden (its place moved). */
class LayoutCallback implements AppDetailLinearLayout.ILayoutCallback {
    private final AppDetailActivity activity;

    LayoutCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChanged() {
        if (this.activity.bubbleView != null) {
            this.activity.bubbleView.setVisibility(android.view.View.GONE);
        }
    }
}
