package com.tencent.assistant.activity;

import com.tencent.assistant.module.callback.TabDataCallback;

/** Redraws the assistant tab's rows when what they show has changed. */
class AssistantTabListener implements TabDataCallback {
    private final AssistantTabActivity activity;

    AssistantTabListener(AssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabDataChanged() {
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
