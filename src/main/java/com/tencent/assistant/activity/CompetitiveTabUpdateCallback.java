package com.tencent.assistant.activity;

import com.tencent.assistant.module.callback.UpdateCallback;

/** Apps that can be updated changed: the feed's cards draw their buttons again. */
class CompetitiveTabUpdateCallback implements UpdateCallback {
    private final CompetitiveTabActivity activity;

    CompetitiveTabUpdateCallback(CompetitiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateCountChanged(int updatableCount) {
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
